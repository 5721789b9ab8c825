/*
 * Collects and checks the product key as one installer wizard step, either through a Swing dialog
 * or on the console. create builds the dialog only in GUI mode, and run then either shows it or
 * loops on console input. In both paths a key is accepted only when a fresh KeyCheck reports it
 * valid. After that, OsasInstallerStartCustomAction.setApps is called and the wizard advances with
 * next. The accepted key and its decoded codes stay in static fields; Exit and console EXIT call
 * System.exit(-1), while closing the window first asks for confirmation.
 */
package com.obderel.install;

import com.basis.install.CustomWizard;
import com.basis.install.CustomWizardData;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.LinkedList;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

public class OsasCdKeyWizard implements CustomWizard, ActionListener{
	private CustomWizardData m_customWizardData;
	private JDialog cd_key_dialog;
	private JButton ok_button, cancel_button, previous_button;
	private JLabel info_label;
	private JTextField cd_key_text;
	/**
	 * Package-visible statics written by validate and by both input paths; ApplicationList changes
	 * only when a key passes, so a later failed attempt leaves the last valid list in place.
	 */
	static LinkedList<String> ApplicationList;
	static String CdKey;
	
	@Override
	public void create(CustomWizardData customWizardData) {
		m_customWizardData = customWizardData;
		
		if(customWizardData.isGUI()) {
			//Load an image and create an icon from it.
			ReadImageFromJarFile readImageFromJarFile = new ReadImageFromJarFile();
			BufferedImage myPicture = readImageFromJarFile.loadImage("com/obderel/install/OSSPLASH.PNG");
			JLabel picLabel = new JLabel(new ImageIcon(myPicture));
			BufferedImage myPictureIcon = readImageFromJarFile.loadImage("com/obderel/install/WINOSAS.PNG");
			// Application-modal, so setVisible(true) in run blocks until the dialog is hidden or
			// disposed.
			cd_key_dialog = new JDialog (null, "OSAS Product ID Verification", Dialog.ModalityType.APPLICATION_MODAL);
			cd_key_dialog.setFont(customWizardData.getFont());
			cd_key_dialog.setBounds(50,50,600,390);
			cd_key_dialog.setResizable(false);
			// With a null layout, every component is placed by the absolute setBounds calls below.
			cd_key_dialog.setLayout(null);
			cd_key_dialog.setIconImage(myPictureIcon);
			// Closing is routed to the windowClosing handler below, so the user confirms before
			// the installation exits.
			cd_key_dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE); 
			picLabel.setBounds(0,0,600,390);
			picLabel.setVisible(false);

			ok_button = new JButton ("Next");
			ok_button.setBounds(250,330,100,25);
			cancel_button = new JButton ("Exit");
			cancel_button.setBounds(370,330,100,25);
			previous_button = new JButton ("Previous");
			previous_button.setBounds(130,330,100,25);

			cd_key_dialog.add(ok_button);
			cd_key_dialog.add(cancel_button);
			cd_key_dialog.add(previous_button);

			ok_button.addActionListener(this);
			cancel_button.addActionListener(this);
			previous_button.addActionListener(this);

			info_label = new JLabel ("Please enter the OSAS Product ID:");
			info_label.setBounds(30,80,500,15);
			info_label.setVisible(true);
			cd_key_dialog.add(info_label);

			cd_key_text = new JTextField();
			cd_key_text.setBounds(30, 100, 550, 25);

			cd_key_dialog.add(cd_key_text);

			// The background picture is added last so it sits lowest in the stacking order, and
			// the buttons, label and text field paint on top of it.
			cd_key_dialog.add(picLabel);
			picLabel.setVisible(true);
			
			cd_key_dialog.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					Object[] options = {"Yes", "No"};
					int option = JOptionPane.showOptionDialog(null,"Do you really want to terminate the installation?","EXIT CONFIRMATION",
							JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE, null, options, null);

					if(option == JOptionPane.YES_OPTION) {
						cd_key_dialog.dispose();
						m_customWizardData.exit(); } } });
		}
	} // end of create

	@Override
	public void run() {
	if (!m_customWizardData.isGUI()) {
		System.out.println();
		System.out.print("Please enter the OSAS Product ID (enter EXIT to cancel): ");
		InputStreamReader converter = new InputStreamReader(System.in);
		BufferedReader in = new BufferedReader(converter);
		boolean inputTrap = true;
		while (inputTrap) {
			// A read error is treated as an empty entry, which fails the length check and prompts
			// again.
			try {CdKey = in.readLine();}catch (IOException e) {CdKey = ""; }
			// Only the exact text EXIT, case included, aborts with status -1.
			if (CdKey.equals("EXIT"))
				System.exit (-1); 
			if (validate() == 0) { System.out.print("Invalid Product ID; please re-enter: "); continue; }else inputTrap = false;}
		OsasInstallerStartCustomAction starter = new OsasInstallerStartCustomAction();
		starter.setApps();
		m_customWizardData.next(); } else {
			if(cd_key_dialog != null) {
				// The dialog is moved to the wizard's current position and made 25 pixels taller
				// than in create before it is shown.
				cd_key_dialog.setBounds(m_customWizardData.getX(), m_customWizardData.getY(), 600,415);
				cd_key_dialog.setVisible(true); } } } // end of run

	private WindowListener closeWindow = new WindowAdapter() {
		public void windowClosing(WindowEvent e) {
			System.exit (-1);
		}
	};

	// Handler for events generated from JButton ok_button, cancel_button and previous_button objects
	public void actionPerformed(ActionEvent e) {

	if(e.getSource() == ok_button) {
		
		// The key is taken exactly as typed, with no trimming, so surrounding spaces change the
		// length from 25 and the key is rejected.
		CdKey = cd_key_text.getText();

		if (validate() == 0){
			JOptionPane.showMessageDialog(null, "Invalid Product ID. Please re-enter it.", "Invalid Product ID.", JOptionPane.ERROR_MESSAGE); }else {
				OsasInstallerStartCustomAction starter = new OsasInstallerStartCustomAction();
				starter.setApps();
				cd_key_dialog.setVisible(false);
				m_customWizardData.next(); } } else
					if(e.getSource() == cancel_button) {
						System.exit (-1); } else
							if(e.getSource() == previous_button) {
								cd_key_dialog.setVisible(false);
								m_customWizardData.previous(); } }  // end of actionPerformed

	/**
	 * Reads a classpath resource relative to this class as text, ending every line with "\n"; on
	 * any exception it shows a generic error dialog and returns an empty string.
	 */
	public static String readResource (String path) {
		try {
			InputStream is = OsasCdKeyWizard.class.getResourceAsStream(path);
			InputStreamReader isr = new InputStreamReader(is);

			StringBuilder sb=new StringBuilder ();
			BufferedReader br = new BufferedReader (isr);
			String line = br.readLine ();
			while (line != null) {
				sb.append(line);
				sb.append ("\n");
				line = br.readLine (); }

			br.close ();
			isr.close ();
			is.close ();
			return sb.toString (); }

		catch (Exception e ) {
			JOptionPane.showMessageDialog(null, "Error."); }

		return ""; }

	/**
	 * Makes a new KeyCheck on each attempt because KeyCheck keeps appending decoded codes to its
	 * own list; returns 1 or 0 just as validateCdKey does.
	 */
	private int validate(){
		int approve_key=0;
		KeyCheck keycheck = new KeyCheck();
		keycheck.setCdKey(CdKey);
		approve_key =keycheck.validateCdKey();
		if (approve_key == 1){
			ApplicationList = keycheck.getApplicationList();}
		return approve_key;}
}
