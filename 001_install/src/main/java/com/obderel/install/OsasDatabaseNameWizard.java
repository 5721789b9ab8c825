/*
 * Asks for a database name as a wizard step, through a Swing dialog in GUI mode or a console
 * prompt otherwise, with the same structure as the product key step. create builds the dialog with
 * "OSAS Data" prefilled. run either loops on console input or shows the dialog. A name is accepted
 * when it is non-empty; then OsasInstallerStartCustomAction.setApps is called and the wizard moves
 * on with next. The accepted name stays in the static DatabaseName.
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
import java.io.InputStreamReader;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

public class OsasDatabaseNameWizard implements CustomWizard, ActionListener{
	private CustomWizardData m_customWizardData;
	private JDialog database_name_dialog;
	private JButton ok_button, cancel_button, previous_button;
	private JLabel info_label;
	private JTextField database_name_text;
	/**
	 * Set on every attempt, rejected ones included, so after a failed entry it holds the rejected
	 * text until the next try.
	 */
	static String DatabaseName;
	
	
	@Override
	public void create(CustomWizardData customWizardData) {
		m_customWizardData = customWizardData;
		
		if(customWizardData.isGUI()) {
			//Load an image and create an icon from it.
			ReadImageFromJarFile readImageFromJarFile = new ReadImageFromJarFile();
			BufferedImage myPicture = readImageFromJarFile.loadImage("com/obderel/install/OSSPLASH.PNG");
			JLabel picLabel = new JLabel(new ImageIcon(myPicture));
			BufferedImage myPictureIcon = readImageFromJarFile.loadImage("com/obderel/install/WINOSAS.PNG");
			// Application-modal, so showing it in run waits until it is hidden or disposed.
			database_name_dialog = new JDialog (null, "OSAS Database Name", Dialog.ModalityType.APPLICATION_MODAL);
			database_name_dialog.setFont(customWizardData.getFont());
			database_name_dialog.setBounds(50,50,600,390);
			database_name_dialog.setResizable(false);
			database_name_dialog.setLayout(null);
			database_name_dialog.setIconImage(myPictureIcon);
			database_name_dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE); 
			picLabel.setBounds(0,0,600,390);
			picLabel.setVisible(false);

			ok_button = new JButton ("Next");
			ok_button.setBounds(250,330,100,25);
			cancel_button = new JButton ("Exit");
			cancel_button.setBounds(370,330,100,25);
			previous_button = new JButton ("Previous");
			previous_button.setBounds(130,330,100,25);

			database_name_dialog.add(ok_button);
			database_name_dialog.add(cancel_button);
			database_name_dialog.add(previous_button);

			ok_button.addActionListener(this);
			cancel_button.addActionListener(this);
			previous_button.addActionListener(this);

			info_label = new JLabel ("Please enter the OSAS Database Name:");
			info_label.setBounds(30,80,500,15);
			info_label.setVisible(true);
			database_name_dialog.add(info_label);

			database_name_text = new JTextField();
			database_name_text.setBounds(30, 100, 550, 25);
			// Because of this default, pressing Next straight away accepts "OSAS Data" as the
			// name.
			database_name_text.setText("OSAS Data");
			database_name_dialog.add(database_name_text);

			// Added last so the picture sits lowest in the stacking order and the other components
			// paint over it.
			database_name_dialog.add(picLabel);
			picLabel.setVisible(true);
			
			database_name_dialog.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					Object[] options = {"Yes", "No"};
					int option = JOptionPane.showOptionDialog(null,"Do you really want to terminate the installation?","EXIT CONFIRMATION",
							JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE, null, options, null);

					// Only a Yes answer closes the dialog and exits through the wizard data; No,
					// or dismissing the question, keeps the dialog open.
					if(option == JOptionPane.YES_OPTION) {
						database_name_dialog.dispose();
						m_customWizardData.exit(); } } });
						
		}
	} // end of create

	@Override
	public void run() {
		
	if (!m_customWizardData.isGUI()) {
		System.out.println();
		System.out.print("Please enter the OSAS Database Name: ");
		InputStreamReader converter = new InputStreamReader(System.in);
		BufferedReader in = new BufferedReader(converter);
		boolean inputTrap = true;
		while (inputTrap) {
			// A read error becomes an empty name, which validate rejects, so the prompt repeats.
			try {DatabaseName = in.readLine();}catch (IOException e) {DatabaseName = ""; }
			// Typing exactly "EXIT", or the end of input, ends the process with status -1. This also
			// means a database can't be named "EXIT" from the console.
			if (DatabaseName == null || DatabaseName.equals("EXIT"))
				System.exit (-1); 
			if (validate() == 0) { System.out.print("Invalid Database Name; please re-enter: "); continue; }else inputTrap = false;}
		OsasInstallerStartCustomAction starter = new OsasInstallerStartCustomAction();
		starter.setApps();
		m_customWizardData.next(); } else {
			if(database_name_dialog != null) {
				// Moves the dialog to the wizard's current position, 25 pixels taller than in
				// create, before showing it.
				database_name_dialog.setBounds(m_customWizardData.getX(), m_customWizardData.getY(), 600,415);
				database_name_dialog.setVisible(true); } } } // end of run

	private WindowListener closeWindow = new WindowAdapter() {
		public void windowClosing(WindowEvent e) {
			System.exit (-1);
		}
	};

	// Handler for events generated from JButton ok_button, cancel_button and previous_button objects
	public void actionPerformed(ActionEvent e) {

	if(e.getSource() == ok_button) {
		
		// The text is taken exactly as typed; whitespace-only input is non-empty and therefore
		// accepted.
		DatabaseName = database_name_text.getText();

		if (validate() == 0){
			JOptionPane.showMessageDialog(null, "Invalid Database Name. Please re-enter it.", "Invalid Database Name.", JOptionPane.ERROR_MESSAGE); }else {
				OsasInstallerStartCustomAction starter = new OsasInstallerStartCustomAction();
				starter.setApps();
				database_name_dialog.setVisible(false);
				m_customWizardData.next(); } } else
					if(e.getSource() == cancel_button) {
						// Exit ends the process at once with status -1, without the confirmation
						// used when the window is closed.
						System.exit (-1); } else
							if(e.getSource() == previous_button) {
								database_name_dialog.setVisible(false);
								m_customWizardData.previous(); } }  // end of actionPerformed

	/**
	 * Returns 1 for any non-null, non-empty name and 0 otherwise; the characters themselves are
	 * not checked.
	 */
	private int validate(){
		if (DatabaseName == null || DatabaseName.isEmpty()){
			return 0; }
		else { 
			return 1; }

	}

}
