package com.obderel.install;

import com.basis.install.CustomWizard;
import com.basis.install.CustomWizardData;

import java.awt.Dialog;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

/**
 * First screen of the OSAS uninstall. In GUI mode it shows a fixed-layout dialog; in console mode
 * it prints two lines and waits for Enter. Either way it moves on through next().
 */
public class OsasUninstallWelcomeWizard implements CustomWizard, ActionListener
{
	private CustomWizardData m_customWizardData;
	private JDialog welcome_window;
	private JButton ok_button;
	private JLabel info_label;
	private JLabel welcome_label;

	public void create(CustomWizardData p_customWizardData)
	{
		m_customWizardData = p_customWizardData;

		// In console mode no dialog is built, so welcome_window stays null and run() takes the text
		// branch.
		if (p_customWizardData.isGUI()) { // CustomWizard with GUI

			// Splash screen background image
			URL imageIconURL = getClass().getResource("/com/obderel/install/OSSPLASH.PNG");
			JLabel picLabel = new JLabel(new ImageIcon(imageIconURL));

			// Open Systems icon image for the dialog
			URL iconURL = getClass().getResource("/com/obderel/install/WINOSAS.PNG");
			ImageIcon icon = new ImageIcon(iconURL, "");

		    // The dialog has no owner and is application-modal, so setVisible(true) in run()
		    // blocks until the dialog is hidden or disposed.
		    welcome_window = new JDialog(null, "OSAS Uninstallation Welcome", Dialog.ModalityType.APPLICATION_MODAL);
		    welcome_window.setIconImage(icon.getImage());
		    // Closing is left to the window listener below, which closes only after the user
		    // confirms.
		    welcome_window.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		    welcome_window.setFont(p_customWizardData.getFont());

		    // Smaller font for the labels
		    Font f = new Font(p_customWizardData.getFont().getFamily(), Font.PLAIN, 12);

		    // These are placeholder bounds; run() replaces them with the wizard's position and
		    // size.
		    welcome_window.setBounds(50, 50, 600, 390);
		    welcome_window.setResizable(false);

			// With no layout manager, every component needs explicit bounds.
			welcome_window.setLayout(null);
			picLabel.setBounds(0, 0, 600, 390);
			picLabel.setVisible(false);

			ok_button = new JButton("Next");
			ok_button.setBounds(505, 355, 80, 25);
			welcome_window.add(ok_button);
			ok_button.addActionListener(this);

			info_label = new JLabel("This wizard will uninstall OSAS along with the supporting BASIS Product Suite.");
			info_label.setFont(f);
			info_label.setBounds(30, 200, 570, 25);
			info_label.setVisible(true);
			welcome_window.add(info_label);

			welcome_label = new JLabel("Welcome to the OPEN SYSTEMS Accounting Software (OSAS) Uninstall Wizard..");
			welcome_label.setFont(f);
			welcome_label.setBounds(30, 150, 500, 25);
			welcome_label.setVisible(true);
			welcome_window.add(welcome_label);

			// Added last because Swing paints earlier-added components on top, which keeps the
			// background image behind the button and labels.
			welcome_window.add(picLabel);
			picLabel.setVisible(true);

			// Ask the user to confirm before closing the wizard
			welcome_window.addWindowListener(new WindowAdapter()
			{
			    public void windowClosing(WindowEvent e)
			    {
					Object[] options = {"Yes", "No"};
					// Returns the chosen option's index. "Yes" is index 0, which equals
					// YES_OPTION. Dismissing the prompt returns CLOSED_OPTION and is treated like
					// No.
					int option = JOptionPane.showOptionDialog(null,
					"Do you really want to terminate the uninstall wizard?", "EXIT CONFIRMATION", JOptionPane.YES_NO_OPTION,
					JOptionPane.QUESTION_MESSAGE, null, options, null);
					if (option == JOptionPane.YES_OPTION)
					{
						welcome_window.dispose();
						m_customWizardData.exit();
					}
			    }
			});

		} // endIf
	} // end create method

	public void run()
	{
		if (m_customWizardData.isGUI()) {
			if (welcome_window != null) {

				// Use the wizard's location and size, then display it.
				welcome_window.setBounds(m_customWizardData.getX(), m_customWizardData.getY(), m_customWizardData.getWidth(), m_customWizardData.getHeight());
				welcome_window.setVisible(true);
			}

		} else {

			// Display the welcome message in non-GUI mode
			System.out.println("Welcome to the OPEN SYSTEMS Accounting Software (OSAS) Uninstall Wizard..");
			System.out.println("This wizard will uninstall OSAS along with the supporting BASIS Product Suite.");
			getKey();
			m_customWizardData.next();
		}

    } // end run method


	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == ok_button) {
			// Hiding the modal dialog ends the wait in run() before the wizard advances.
			welcome_window.setVisible(false);
			m_customWizardData.next();
		}

	} // end actionPerformed method

	// Wait for Enter to continue; "EXIT" terminates
	public static void getKey()
	{
		System.out.print("Please 'Enter' to continue...");
		InputStreamReader converter = new InputStreamReader(System.in);
		BufferedReader in = new BufferedReader(converter);

		// Trap input
		boolean inputTrap = true;
		while (inputTrap) {
			String temp_input;
			try {
				// An IOException is handled like an empty line, so the wizard continues.
				temp_input = in.readLine();
			} catch (java.io.IOException e) {
				temp_input = "";
			}
			// This is an exact, case-sensitive match, so "exit", " EXIT" or the end of input just
			// continues.
			if ("EXIT".equals(temp_input)) {
				System.exit(-1);
			}
			// Any other line ends the wait after a single read.
			inputTrap = false;
		}
	}

} // end OsasUninstallWelcomeWizard class
