/*
 * Writes the application's configuration files after installation, using the installer's chosen
 * directory, OS code and selected features, plus values held in static fields of the key and
 * database-name wizard classes. execute first turns three directories into forward-slash form. It
 * then works in a fixed order: INFOSYS and OSINFO (only when absent), OSINSTAL.TXT, a shell start
 * script on non-Windows systems, a database section appended to BBj's config.ini, a JNLP entry in
 * jnlp.ini, and classpath and module-option edits to BBj.properties. An IOException from any step
 * but the last skips everything after it; the BBj.properties step logs its own I/O errors and
 * carries on.
 */
package com.obderel.install;

import com.basis.install.PostInstallCustomAction;
import com.basis.install.PostInstallCustomActionData;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.FileAttribute;
import java.nio.file.attribute.PosixFilePermission;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.Arrays;
import java.util.Set;

/**
 * Has no fields, so every value comes from the action data passed to execute or from static fields
 * of other classes.
 */
public class CreateOsFiles implements PostInstallCustomAction {

	/**
	 * Runs all steps in one pass, and later steps reuse the directories built at the top. A Writer
	 * left open by an exception is not closed here, and the exception leaves through the outer
	 * catch.
	 */
	public void execute(PostInstallCustomActionData p_postInstallCustomActionData) {
		
	    try {
	    	
	    	// Used for INFOSYS-free text files and the start script; config.ini, OSINSTAL.TXT and
	    	// INFOSYS always use "\n" whatever the OS.
	    	String line_end = "";
	    	
	    	// OS 1 is Windows
	    	if(p_postInstallCustomActionData.getOS() == 1){
	    		line_end = "\r\n";
	    	}
	    	else{
	    		line_end = "\n";
	    	}
	    	
	    	// "." resolves against the process's current working directory, so OSINFO's Install
	    	// Directory and OSINSTAL.TXT's SourceDir depend on where the installer runs, not on
	    	// INSTALLDIR.
	    	File file = new File(".");
	    	// The trailing slash is added without a check, because a canonical path never ends in
	    	// one except at a filesystem root.
	    	String osas_install_directory = file.getCanonicalPath() + "/";
	    	osas_install_directory = osas_install_directory.replace("\\", "/");

	    	// Backslashes become slashes and a trailing slash is ensured, so later concatenations
	    	// such as "progRM/osas" join cleanly; for example "C:\App" becomes "C:/App/".
	    	String original_install_directory = SetInstallDirectory.original_directory;
	    	original_install_directory = original_install_directory.replace("\\", "/");
	    	if (!original_install_directory.endsWith("/"))
	    		original_install_directory = original_install_directory + "/";
	    	
	    	// Built in Variable INSTALLDIR
	    	String install_directory = p_postInstallCustomActionData.getInstallDir();
	    	// Same normalization as above. INSTALLDIR is used with "../" prefixes, so INFOSYS and
	    	// OSINFO land in sibling directories of the install directory, such as
	    	// "<INSTALLDIR>/../sysfil/OSINFO".
	    	install_directory = install_directory.replace("\\", "/");
	    	if (!install_directory.endsWith("/"))
	    		install_directory = install_directory + "/";
	    	
	    	// No trailing slash is added here, so every later use supplies its own leading "/", as
	    	// in "/cfg/config.ini".
	    	String bbjDir = p_postInstallCustomActionData.getVariable("$BASISInstallDir");
	    	bbjDir = bbjDir.replace("\\", "/");
	    	

	    	//Create new INFOSYS file
	    	String infosys_file_name = install_directory+"../progRM/INFOSYS";
	    	// Created only when missing, so a rerun keeps whatever INFOSYS already holds.
	    	// FileWriter does not create the progRM directory; if it is absent, the
	    	// FileNotFoundException ends the whole action.
	    	File infosys = new File(infosys_file_name);
	    	if(!infosys.exists())
	    	{
	    		// The single line points at the sysfil directory relative to progRM, the same
	    		// directory where OSINFO is written next.
	    		Writer output = new BufferedWriter(new FileWriter(infosys));
	    		output.write("../sysfil/"+"\n");
	    		output.close();
	    	}
	    
	    	//Create new OSINFO file
	    	String osinfo_file_name = install_directory+"../sysfil/OSINFO";
	    	// Like INFOSYS, OSINFO is written only when absent, so later changes to the wizard
	    	// values do not reach an existing file.
	    	File osinfo = new File(osinfo_file_name);
	    	if(!osinfo.exists())
	    	{
	    		Writer output = new BufferedWriter(new FileWriter(osinfo));
	    		
	    		output.write("[System Paths]"+line_end);
	    		
	    		// The only absolute path in the System Paths section; the other entries are
	    		// relative ("../") and resolve against whatever directory the program runs from.
	    		output.write("Install Directory="+osas_install_directory+line_end);

	    		output.write("Base Directory=../"+line_end);
	    		
	    		output.write("Update Directory=../update/"+line_end);
	    		
	    		output.write("Merge Directory=../merge/"+line_end);

	    		output.write(line_end);
	    		
	    		output.write("[Prefix Paths]" + line_end);

	    		output.write("Data=../data/" + line_end);
	    		
	    		output.write("Sample=../sample/" + line_end);
	    		
	    		output.write("Graphics=../gui/" + line_end);
	    		
	    		output.write("System=../sysfil/" + line_end);
	    		
	    		output.write("Report Writer=../RWdata/" + line_end);
	    		
	    		// Utilities, CplLstDir and RebuildDir use INSTALLDIR, while Documents and
	    		// DocumentShare below use the separately normalized original directory.
	    		output.write("Utilities=" + install_directory + "utils/std/" + line_end);
	    		
	    		output.write(line_end);
	    		
	    		output.write("[Other Paths]" + line_end);
	    		
	    		output.write("CplLstDir=" + install_directory + "bin/" + line_end);
	    		
				output.write("RebuildDir=" + install_directory + "utils/mkrecover/" + line_end);
				
				// Both document entries point to the same folder, and the archive and email
				// entries are written with empty values.
				output.write("Documents=" + original_install_directory + "Document/" + line_end);

				output.write("DocumentShare=" + original_install_directory + "Document/" + line_end);

				output.write("Archive=" + line_end);
				
				output.write("ArchiveShare=" + line_end);
				
				output.write("FormsArchive=" + line_end);

				output.write("FormsArchiveShare=" + line_end);

				output.write("Email=" + line_end);

				output.write("EmailShare=" + line_end);

				output.write("ArchiveError=" + line_end);

				output.write("ArchiveErrorShare=" + line_end);

				output.write(line_end);
	    		
	    		output.write("[Product ID]" + line_end);

	    		// Writes the static key value as is; a null field would produce the text "null".
	    		output.write("ID=" + OsasCdKeyWizard.CdKey + line_end);

	    		output.write(line_end);
	    		
	    		output.write("[iReports Information]" + line_end);
	    		
	    		// The database name written here must match the section header appended to
	    		// config.ini below, since both read the same static field.
	    		output.write("Database=" + OsasDatabaseNameWizard.DatabaseName + line_end);
	    		
	    		output.write("Server=localhost" + line_end);
	    		
	    		output.write("Retries=10" + line_end);
	    		
	    		output.write("Timeout=5" + line_end);
	    		
	    		output.close();

	    	}
	    	//Create new OSINSTAL.TXT file
	    	if (p_postInstallCustomActionData.isFeatureSelected("OSAS Applications")) {
	    		// Unlike INFOSYS and OSINFO, this file is rewritten on every run when the
	    		// applications feature is selected, truncating any earlier content.
	    		String osinstal_file_name = install_directory+"../progRM/OSINSTAL.TXT";
	    		File osinstal = new File(osinstal_file_name);
		    	// Only the Applications section depends on feature selection; the three sections
		    	// above it are written unchanged each time.
		    	Writer output = new BufferedWriter(new FileWriter(osinstal));
		    	output.write("[SourceDir]\n");
		    	output.write("Directory = " + osas_install_directory + "OSAS/BBJ/\n");
		    	output.write("\n");
		    	output.write("[Media Type]\n");
		    	output.write("Type = 2\n");
		    	output.write("\n");
		    	output.write("[Encrypted]\n");
		    	output.write("Enc = Y\n");
		    	output.write("\n");
		    	output.write("[Applications]\n");
		    	if (p_postInstallCustomActionData.isFeatureSelected("Accounts Payable")) {
		    		output.write("Line 1 = AP ~../progAP/~Y~Y~Y~Y~Y~Y~Y~N\n");
			    	if (p_postInstallCustomActionData.isFeatureSelected("Purchase Order")) {
			    		output.write("Line 2 = PO ~../progAP/~Y~Y~Y~Y~Y~Y~Y~N\n");
			    		if (p_postInstallCustomActionData.isFeatureSelected("Landed Cost")) {
				    		output.write("Line 3 = LC ~../progAP/~Y~Y~Y~Y~Y~Y~Y~N\n");
			    		}
			    	}
		    	}
		    	// Sales Order is written only together with Accounts Receivable, in the same
		    	// nested way as Purchase Order.
		    	if (p_postInstallCustomActionData.isFeatureSelected("Accounts Receivable")) {
			    	output.write("Line 4 = AR ~../progAR/~Y~Y~Y~Y~Y~Y~Y~N\n");
			    	if (p_postInstallCustomActionData.isFeatureSelected("Sales Order")) {
				    	output.write("Line 5 = SO ~../progAR/~Y~Y~Y~Y~Y~Y~Y~N\n");
				    }
		    	}
		    	if (p_postInstallCustomActionData.isFeatureSelected("Bill of Materials/Kitting")) {
			    	output.write("Line 6 = BK ~../progBK/~Y~Y~Y~Y~Y~Y~Y~N\n");
		    	}
		    	if (p_postInstallCustomActionData.isFeatureSelected("Bank Reconciliation")) {
			    	output.write("Line 7 = BR ~../progBR/~Y~Y~Y~Y~Y~Y~Y~N\n");
			    	// Banking depends on Bank Reconciliation, and Direct Deposit below depends on
			    	// Payroll.
			    	if (p_postInstallCustomActionData.isFeatureSelected("Banking")) {
				    	output.write("Line 8 = BA ~../progBR/~Y~Y~Y~Y~Y~Y~Y~N\n");
				    }
		    	}
		    	if (p_postInstallCustomActionData.isFeatureSelected("Contractors' Job Cost")) {
			    	output.write("Line 9 = CJ ~../progCJ/~Y~Y~Y~Y~Y~Y~Y~N\n");
		    	}
		    	if (p_postInstallCustomActionData.isFeatureSelected("Payroll")) {
			    	output.write("Line 10 = PA ~../progPA/~Y~Y~Y~Y~Y~Y~Y~N\n");
     		    	if (p_postInstallCustomActionData.isFeatureSelected("Direct Deposit")) {
     			    	output.write("Line 11 = DD ~../progPA/~Y~Y~Y~Y~Y~Y~Y~N\n");
     			    }
		    	}
		    	if (p_postInstallCustomActionData.isFeatureSelected("Fixed Assets")) {
			    	output.write("Line 12 = FA ~../progFA/~Y~Y~Y~Y~Y~Y~Y~N\n");
		    	}
		    	if (p_postInstallCustomActionData.isFeatureSelected("General Ledger")) {
			    	output.write("Line 13 = GL ~../progGL/~Y~Y~Y~Y~Y~Y~Y~N\n");
		    	}
		    	if (p_postInstallCustomActionData.isFeatureSelected("GENERAL Report Writer")) {
			    	output.write("Line 14 = GN ~../progGN/~Y~Y~Y~Y~Y~Y~Y~N\n");
		    	}
		    	if (p_postInstallCustomActionData.isFeatureSelected("Inventory")) {
			    	output.write("Line 15 = IN ~../progIN/~Y~Y~Y~Y~Y~Y~Y~N\n");
		    	}
		    	if (p_postInstallCustomActionData.isFeatureSelected("Job Cost")) {
			    	output.write("Line 16 = JO ~../progJO/~Y~Y~Y~Y~Y~Y~Y~N\n");
		    	}
		    	if (p_postInstallCustomActionData.isFeatureSelected("OSAS Web B2B")) {
			    	output.write("Line 17 = OW ~../progOW/~Y~Y~Y~Y~Y~Y~Y~N\n");
		    	}
		    	if (p_postInstallCustomActionData.isFeatureSelected("Software Development Utilities")) {
			    	output.write("Line 18 = SD ~../progSD/~Y~Y~Y~Y~Y~Y~Y~N\n");
		    	}
	    		output.close();
	      	}
	    
	    	//create new osas file
	    	
	    	if(p_postInstallCustomActionData.getOS() == 1){
	    		//Do nothing. OSAS does not provide command line executable on Windows
	    	}
	    	else if (p_postInstallCustomActionData.getOS() == 9)
	    	{
	    		// Start script goes in the progRM directory
	    		String filename =  original_install_directory +"progRM/osas";
	    		// For OS code 9 the script lives inside the installation's progRM directory
	    		// instead of a system bin directory.
	    		File osas_start_script = new File (filename);
	    		// The file is pre-created with owner rwx and group/other r-x so the script is
	    		// executable. When the file already exists it is left with its current permissions
	    		// and only its content is replaced.
	    		if(!osas_start_script.exists())
	    		{
	    			Path target = Paths.get(original_install_directory+"progRM/osas");
	    			Set<PosixFilePermission> perms = 
	    					   PosixFilePermissions.fromString("rwxr-xr-x");
	    					FileAttribute<Set<PosixFilePermission>> attr =
	    					   PosixFilePermissions.asFileAttribute(perms);
	    					
	    			
	    					Files.createFile(target, attr);
	    		}
	    		
	    		// FileWriter truncates the file it opens, so the script content is rebuilt on
	    		// every run, whether or not the file was just created.
	    		Writer output = new BufferedWriter(new FileWriter(osas_start_script));

	    		
	    		output.write("#!/bin/sh" + line_end);
	    		output.write(line_end);

	    		output.write("umask 0" + line_end);

	    		output.write("TERMCAP=" +original_install_directory+ "progRM/termcap;export TERMCAP" + line_end);
	    		
	    		// Starts BBj with progRM as working directory and progRM/config.bbx as config,
	    		// runs RMSETUP, and forwards up to nine shell arguments. exec replaces the shell
	    		// process, so the script's exit status is the program's.
	    		output.write("exec " + original_install_directory +"bbj/bin/bbj -WD" + original_install_directory + "progRM -c" + original_install_directory + "progRM/config.bbx " + "-q RMSETUP - $1 $2 $3 $4 $5 $6 $7 $8 $9" + line_end);

	    		output.close();
	    	}
	    	else
	    	{
	    		// Start script goes in /usr/bin
	    		String filename =  "/usr/bin/osas";
	    		// Any OS code other than 1 and 9 puts the script at /usr/bin/osas, which needs
	    		// write access to /usr/bin. A failure there ends the action before config.ini is
	    		// touched.
	    		File osas_start_script = new File (filename);
	    		if(!osas_start_script.exists())
	    		{
	    			Path target = Paths.get("/usr/bin/osas");
	    			Set<PosixFilePermission> perms = 
	    					   PosixFilePermissions.fromString("rwxr-xr-x");
	    					FileAttribute<Set<PosixFilePermission>> attr =
	    					   PosixFilePermissions.asFileAttribute(perms);
	    					
	    			
	    					Files.createFile(target, attr);
	    		}
	    		
	    		Writer output = new BufferedWriter(new FileWriter(osas_start_script));

	    		
	    		output.write("#!/bin/sh" + line_end);
	    		output.write(line_end);

	    		output.write("umask 0" + line_end);

	    		output.write("TERMCAP=" +original_install_directory+ "progRM/termcap;export TERMCAP" + line_end);
	    		
	    		output.write("exec " + original_install_directory +"bbj/bin/bbj -WD" + original_install_directory + "progRM -c" + original_install_directory + "progRM/config.bbx " + "-q RMSETUP - $1 $2 $3 $4 $5 $6 $7 $8 $9" + line_end);

	    		output.close();
	     	}
	    	// Update config.ini with OSAS info
	    	
	    		p_postInstallCustomActionData.log("Checking for CONFIG.INI");
	    		// Looked up under the BBj directory from the installer variable, not under the
	    		// application directories.
	    		File configIni = new File(bbjDir + "/cfg/config.ini");
	    		// config.ini is appended to, never rewritten. The section goes after the existing
	    		// content and is skipped entirely when the file is missing or, on a rerun, already
	    		// holds this database's section.
	    		if(configIni.exists() && !Arrays.asList(new String(Files.readAllBytes(configIni.toPath())).split("\r?\n"))
	    				.contains("[" + OsasDatabaseNameWizard.DatabaseName + "]")){	
	    			p_postInstallCustomActionData.log("Working on Config.INI");
	    			Writer output_config = new BufferedWriter(new FileWriter(configIni, true));
	    			output_config.write("\n");
	    			output_config.write("[" + OsasDatabaseNameWizard.DatabaseName + "]\n");
	    			output_config.write("READONLY=N\n");
	    			output_config.write("CID=H\n");
	    		
	    			// Values written to config.ini use backslashes on Windows; for example
	    			// "C:/App/sysfil/" becomes "C:\App\sysfil\". The DATA, DICTIONARY and PROGRM
	    			// paths below get the same treatment.
	    			String sysfil = original_install_directory + "sysfil/";
	    			//replace forward slash
	    			if(p_postInstallCustomActionData.getOS() == 1){
	    				sysfil = sysfil.replace("/", "\\");
	    			}
	    			output_config.write("SYSFIL=" + sysfil + "\n");
	    		
	    			output_config.write("TRUNCATEIFTOOLONG=N\n");
	    			output_config.write("DATECOLUMNSSORTED=false\n");
	    		
	    			String data = original_install_directory + "data/";
	    			//replace forward slash
	    			if(p_postInstallCustomActionData.getOS() == 1){
	    				data = data.replace("/", "\\");
	    			}
	    			output_config.write("DATA=" + data + "\n");
	    		
	    			output_config.write("ACCESSPOLICY=DENY\n");
	    			output_config.write("DATEFORMAT=Julian\n");
	    			
	    			String rwdata = original_install_directory + "RWdata/";
	    			//replace forward slash
	    			if(p_postInstallCustomActionData.getOS() == 1){
	    				rwdata = rwdata.replace("/", "\\");
	    			}
	    			output_config.write("DICTIONARY=" + rwdata + "\n");
	    		
	    			String progrm = original_install_directory + "progRM/";
	    			//replace forward slash
	    			if(p_postInstallCustomActionData.getOS() == 1){
	    				progrm = progrm.replace("/", "\\");
	    			}
	    			output_config.write("PROGRM=" + progrm + "\n");
	    			output_config.write("DATESUFFIX=DAT,DATE\n");
	    			// DATABASE repeats the section name, and both come from the same wizard field
	    			// as OSINFO's Database entry.
	    			output_config.write("DATABASE=" + OsasDatabaseNameWizard.DatabaseName + "\n");
	    			output_config.write("ADVISORYLOCKING=Y\n");
	    			output_config.write("Y2KWINDOW=0\n");
	    			output_config.write("GLY=\n");
	    			output_config.write("PLY=\n");
	    			output_config.write("SPROC_RUN_AS_USER=true\n");
	    			output_config.write("CREATETABLETYPE=13\n");
	    			output_config.write("OPTIMIZEDATECOLUMNS=true\n");
	    			output_config.write("EQOPTIMIZENUMERICS=true\n");
	    			output_config.close();
	    		}
	    //Only run when the BBj cfg directory exists
	    File bbjCfgDir = new File(bbjDir + "/cfg/");
	    // Skipping this block when cfg is missing means neither jnlp.ini nor BBj.properties is
	    // looked at; config.ini above was already skipped by its own exists check.
	    if(bbjCfgDir.isDirectory())
	    {
	    	File jnlpFile = new File(bbjDir + "/cfg/jnlp.ini");
	    	// File.length() returns 0 for a missing file as well as an empty one, so the entry is
	    	// written in both cases and never added to a file that already has content.
	    	if(jnlpFile.length() == 0)
	    	{
	    		String jnlp_string = "";
	    		
	    		jnlp_string = jnlp_string + "[OSAS8]" + "\n";
	    		jnlp_string = jnlp_string + "LAST_MODIFIED=" + "\n";
	    		// The whole JNLP XML follows "XML=" on one line with no line breaks, so the entry
	    		// ends up as exactly three lines.
	    		jnlp_string = jnlp_string + "XML=";
	    		jnlp_string = jnlp_string + "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
	    		// The {-scheme-}, {-hostname-} and {-portnumber-} placeholders are written
	    		// literally; nothing in this class substitutes them.
	    		jnlp_string = jnlp_string + "<jnlp codebase=\"{-scheme-}://{-hostname-}:{-portnumber-}/jnlp/\" href=\"{-scheme-}://{-hostname-}:{-portnumber-}/jnlp/OSAS8.jnlp\" spec=\"1.0+\" version=\"\">";
	    		jnlp_string = jnlp_string + "<information>";
	    		jnlp_string = jnlp_string + "<title>OSAS Version 8.0</title>";
	    		jnlp_string = jnlp_string + "<vendor>Acme Software</vendor>";
	    		jnlp_string = jnlp_string + "<homepage/>";
	    		jnlp_string = jnlp_string + "<description/>";
	    		jnlp_string = jnlp_string + "<description kind=\"short\">OSAS</description>";
	    		jnlp_string = jnlp_string + "<description kind=\"one-line\"/>";
	    		jnlp_string = jnlp_string + "<description kind=\"tooltip\"/>";
	    		jnlp_string = jnlp_string + "<shortcut><desktop/></shortcut>";
	    		// Only the icon differs by OS: Windows gets the .ico file and all others the .png.
	    		if(p_postInstallCustomActionData.getOS() == 1){
		    		jnlp_string = jnlp_string + "<icon href=\"files/images/winosas.ico\" kind=\"shortcut\"/>";
	    		}
		    	else{
		    		jnlp_string = jnlp_string + "<icon href=\"files/images/winosas.png\" kind=\"shortcut\"/>";
		    	}
	    		jnlp_string = jnlp_string + "</information>";
	    		jnlp_string = jnlp_string + "<security><all-permissions/></security>";
	    		jnlp_string = jnlp_string + "<update check=\"always\"/>";
	    		jnlp_string = jnlp_string + "<resources>";
	    		jnlp_string = jnlp_string + "<j2se href=\"http://java.sun.com/products/autodl/j2se\" version=\"1.6+\"/>";
	    		jnlp_string = jnlp_string + "<property name=\"jnlp.packEnabled\" value=\"true\"/>";
	    		jnlp_string = jnlp_string + "<jar href=\"BBjBootstrap.jar\"/>";
	    		jnlp_string = jnlp_string + "<jar href=\"asm-all-3.1.jar\"/>";
	    		jnlp_string = jnlp_string + "<jar href=\"BBjThinClient.jar\" main=\"true\"/>";
	    		jnlp_string = jnlp_string + "<jar href=\"BBjUtil.jar\"/>";
	    		jnlp_string = jnlp_string + "<jar href=\"BBjPortID.jar\"/>";
	    		jnlp_string = jnlp_string + "<jar href=\"BBjFilesystem.jar\"/>";
	    		jnlp_string = jnlp_string + "<jar href=\"guava-11.0.2.jar\"/>";
	    		jnlp_string = jnlp_string + "<jar href=\"bcel.jar\"/>";
	    		jnlp_string = jnlp_string + "<jar href=\"BBjIndex.jar\"/>";
	    		jnlp_string = jnlp_string + "<jar href=\"ExtIndex.jar\"/>";
	    		jnlp_string = jnlp_string + "</resources>";
	    		jnlp_string = jnlp_string + "<resources os=\"Windows\">";
	    		jnlp_string = jnlp_string + "<j2se version=\"1.6+\"/>";
	    		jnlp_string = jnlp_string + "<nativelib href=\"webstart2166.jar\"/>";
	    		jnlp_string = jnlp_string + "</resources>";
	    		jnlp_string = jnlp_string + "<resources os=\"Linux\">";
	    		jnlp_string = jnlp_string + "<j2se version=\"1.6+\"/>";
	    		jnlp_string = jnlp_string + "<nativelib href=\"webstart2145.jar\"/>";
	    		jnlp_string = jnlp_string + "</resources>";
	    		jnlp_string = jnlp_string + "<resources os=\"Mac OS X\">";
	    		jnlp_string = jnlp_string + "<j2se version=\"1.6+\"/>";
	    		jnlp_string = jnlp_string + "<nativelib href=\"webstart2120.jar\"/>";
	    		jnlp_string = jnlp_string + "</resources>";
	    		jnlp_string = jnlp_string + "<resources arch=\"x86\" os=\"SunOS\">";
	    		jnlp_string = jnlp_string + "<j2se version=\"1.6+\"/>";
	    		jnlp_string = jnlp_string + "<nativelib href=\"webstart2169.jar\"/>";
	    		jnlp_string = jnlp_string + "</resources>";
	    		jnlp_string = jnlp_string + "<resources arch=\"sparc\" os=\"SunOS\">";
	    		jnlp_string = jnlp_string + "<j2se version=\"1.6+\"/>";
	    		jnlp_string = jnlp_string + "<nativelib href=\"webstart2179.jar\"/>";
	    		jnlp_string = jnlp_string + "</resources>";
	    		jnlp_string = jnlp_string + "<application-desc main-class=\"com.basis.bbj.client.comm.WebStartLauncher\">";
	    		jnlp_string = jnlp_string + "<argument>-q</argument>";
	    		// The launch arguments mirror the shell start script: progRM as working directory,
	    		// progRM/config.bbx as config, and RMSETUP as the program.
	    		jnlp_string = jnlp_string + "<argument>-WD"+ original_install_directory + "progRM/</argument>";
	    		jnlp_string = jnlp_string + "<argument>-INFOSAS80</argument>";
	    		jnlp_string = jnlp_string + "<argument>-RH{-hostname-}</argument>";
	    		jnlp_string = jnlp_string + "<argument>-tT000</argument>";
	    		jnlp_string = jnlp_string + "<argument>-c"+ original_install_directory + "progRM/config.bbx</argument>";
	    		jnlp_string = jnlp_string + "<argument>RMSETUP</argument>";
	    		jnlp_string = jnlp_string + "</application-desc>";
	    		jnlp_string = jnlp_string + "</jnlp>";
	    		
	    		// Opened in append mode, but given the zero-length check above, this only ever
	    		// writes into an empty or new file.
	    		Writer output_jnlp = new BufferedWriter(new FileWriter(jnlpFile, true));
    			output_jnlp.write(jnlp_string);
    			output_jnlp.close();
	    	}
	    	
	    	//Change BBj.property file
	    	//Make sure update.jar, barcode4j.jar, USPSBarCode.jar & barbecue-1.5-beta.jar are included in the basis.classpath.bbj_default value.
	    	String propertyLine = "";
	    	String allPropertyLines = "";
	    	File bbjPropertiesFile = new File(bbjDir + "/cfg/BBj.properties");
	    	// The file is read fully into memory, rebuilt line by line with line_end, then swapped
	    	// in through BBj2.properties.
	    	if(bbjPropertiesFile.isFile())
	    	{
	    		try {
	    			//Open Properties file
					BufferedReader inputPropertyFile = new BufferedReader(new FileReader(bbjPropertiesFile));
					// Every line is logged, so the install log holds a full copy of the properties
					// file.
					propertyLine = inputPropertyFile.readLine();
					while (propertyLine != null)
					{			
						p_postInstallCustomActionData.log("Looking for classpath");
						p_postInstallCustomActionData.log(propertyLine);
						// Each jar is added only when its name is absent, which keeps reruns from
						// stacking duplicates. The three jars below are appended at the end of the
						// value.
						if (propertyLine.contains("basis.classpath.bbj_default="))
						{
							if (!propertyLine.contains("update.jar"))
							{
								
								if(p_postInstallCustomActionData.getOS() == 1){
									// Windows separates classpath entries with ";"; the other
									// branch writes "\:" (a backslash-escaped colon, the
									// properties-file escape for ":").
									propertyLine = propertyLine+";"+original_install_directory+"progRM/update.jar";
						    	}
						    	else
								 propertyLine = propertyLine+"\\:"+original_install_directory+"progRM/update.jar";
							}
							if (!propertyLine.contains("barcode4j.jar"))
							{
								if(p_postInstallCustomActionData.getOS() == 1){
									propertyLine = propertyLine+";"+original_install_directory+"progRM/barcode4j.jar";
						    	}
						    	else
						    		propertyLine = propertyLine+"\\:"+original_install_directory+"progRM/barcode4j.jar";
							}
							if (!propertyLine.contains("USPSBarCode.jar"))
							{
								if(p_postInstallCustomActionData.getOS() == 1){
									propertyLine = propertyLine+";"+original_install_directory+"progRM/USPSBarCode.jar";
						    	}
						    	else{
						    		propertyLine = propertyLine+"\\:"+original_install_directory+"progRM/USPSBarCode.jar";
						    	}
							}
							
							if (!propertyLine.contains("barbecue-1.5-beta.jar"))
							{
								//Insert at the start of the value, right after the 28-character
								//"basis.classpath.bbj_default=" key.
									
								if(p_postInstallCustomActionData.getOS() == 1){
		
									propertyLine = propertyLine.substring(0,28)+
													original_install_directory + "progRM/barbecue-1.5-beta.jar"
													+ ";" + propertyLine.substring(28);
						    	}
						    	else{
						    		// Worked example on Linux with install dir "/opt/x/" and value
						    		// "a.jar": after the three appends and this insert the line
						    		// reads
						    		// "basis.classpath.bbj_default=/opt/x/progRM/barbecue-1.5-beta.jar\:a.jar\:/opt/x/progRM/update.jar\:..."
						    		// with barcode4j.jar and USPSBarCode.jar last. The offset 28
						    		// assumes the key starts the line.
						    		propertyLine = propertyLine.substring(0,28)+
						    						original_install_directory + "progRM/barbecue-1.5-beta.jar"
						    						+ "\\:" + propertyLine.substring(28);
						    	}
							}
							
							allPropertyLines = allPropertyLines + propertyLine + line_end;
						}
						else if(propertyLine.contains("basis.javamod.options.Default="))
						{
							p_postInstallCustomActionData.log("Adding jdk.internal.misc");
							// Add the jdk.internal.misc export if it is not there yet
							if (!propertyLine.contains("--add-exports=java.base/jdk.internal.misc=ALL-UNNAMED"))
							{
								// The contains check above makes this idempotent, so a second run
								// leaves the options line unchanged.
								propertyLine = propertyLine + " --add-exports=java.base/jdk.internal.misc=ALL-UNNAMED";
							}
							allPropertyLines = allPropertyLines + propertyLine + line_end;
						}
						else
						{//All other lines write as is.
							allPropertyLines = allPropertyLines + propertyLine + line_end;
						}
						propertyLine = inputPropertyFile.readLine();
					}
					//Close properties file
					inputPropertyFile.close();
					//Save a new file and then delete the old one.
                        p_postInstallCustomActionData.log("Create BBj2.properties");
					// Deleted first because the writer below opens in append mode; a
					// BBj2.properties left over from an earlier run would otherwise be prefixed to
					// the new content.
					File newPropertyFile = new File(bbjDir + "/cfg/BBj2.properties");
					newPropertyFile.delete();
					BufferedWriter outputBufferToPropertyFile = new BufferedWriter(new FileWriter(newPropertyFile, true));
					outputBufferToPropertyFile.write(allPropertyLines);
					outputBufferToPropertyFile.close();
					// The original is replaced only if its delete succeeds. Otherwise
					// BBj.properties stays untouched and the new content is left in
					// BBj2.properties. The rename's own result is not checked.
					if(bbjPropertiesFile.delete()){
						p_postInstallCustomActionData.log("rename to BBj.Properties");
						newPropertyFile.renameTo(bbjPropertiesFile);
					}
					
				} catch (FileNotFoundException e) {
					// FileNotFoundException must be caught before IOException, its superclass.
					// Both handlers only log, so failures here do not fail the install.
					p_postInstallCustomActionData.log("File Not Found Error");
				} catch (IOException e) {
					p_postInstallCustomActionData.log("IO Exception");
				}
	    	}
	    }
	    	
	    } catch (IOException ioe) {
	    	// The failure is logged, then passed on so the host does not report the install as done.
	    	p_postInstallCustomActionData.log("IOException occurred in com.obderel.install.CreateOsFiles.execute method " + ioe.getMessage());
	    	// Wrapping in UncheckedIOException lets the checked exception leave execute, whose
	    	// signature declares none, with the original exception kept as the cause.
	    	throw new UncheckedIOException(ioe);
	    }
	}
}
