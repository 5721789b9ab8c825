/*
 * Shows the last custom wizard page, reporting that BBj is installed before the OSAS applications
 * install. create stores the wizard data and, in GUI mode only, builds a modal dialog with a
 * Finish button over the splash image. run then shows that dialog at the wizard's own bounds or,
 * in console mode, prints the same message and waits for Enter. Finish and the close box both hide
 * the dialog and call next(), so the only way out from this page is typing EXIT at the console
 * prompt.
 */
package com.obderel.install;

import com.basis.install.CustomWizard;
import com.basis.install.CustomWizardData;

import java.awt.Dialog;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.WindowConstants;

public class OsasFinalWizard implements CustomWizard, ActionListener{
	private CustomWizardData m_customWizardData;
	private JDialog final_window;
	private JButton ok_button;
	private JLabel info_label;
	private JLabel info_label_bbj;
	
public void create(CustomWizardData p_customWizardData) {
		/*
		 * Store local reference of CustomWizardData so we can perform navigational
		 * actions
		 */
	m_customWizardData = p_customWizardData;

    if(p_customWizardData.isGUI()) {
        ReadImageFromJarFile readImageFromJarFile = new ReadImageFromJarFile();
        BufferedImage myPicture = readImageFromJarFile.loadImage("com/obderel/install/OSSPLASH.PNG");
        JLabel picLabel = new JLabel(new ImageIcon(myPicture));

        BufferedImage myPictureIcon = readImageFromJarFile.loadImage("com/obderel/install/WINOSAS.PNG");

        final_window = new JDialog(null, "OSAS Installer", Dialog.ModalityType.APPLICATION_MODAL);
        final_window.setIconImage(myPictureIcon);
        // The close box does nothing on its own; the windowClosing listener below treats it
        // exactly like Finish.
        final_window.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        final_window.setFont(p_customWizardData.getFont());
        // A plain 12-point font in the wizard font's family, applied only to the two message
        // labels.
        Font f = new Font(p_customWizardData.getFont().getFamily(), Font.PLAIN, 12);
        // Provisional bounds; run replaces them with the wizard's position, width and height.
        final_window.setBounds(50, 50, 600, 390);
        final_window.setResizable(false);
        final_window.setLayout(null);

        picLabel.setBounds(0,0,600,390);
        picLabel.setVisible(false);

        ok_button = new JButton("Finish");
        ok_button.setBounds(505, 355, 80, 25);

        final_window.add(ok_button);

        ok_button.addActionListener(this);

        info_label = new JLabel("Click 'Finish' to install OSAS applications.");
        info_label.setFont(f);
        info_label.setBounds(30,200,460,25);
        info_label.setVisible(true);

        final_window.add(info_label);

        info_label_bbj = new JLabel("BBj installation is now complete.");
        info_label_bbj.setFont(f);
        info_label_bbj.setBounds(30,150,500,25);
        info_label_bbj.setVisible(true);

        final_window.add(info_label_bbj);

        // Added last, the picture label is painted beneath the button and labels as the
        // background.
        final_window.add(picLabel);
        picLabel.setVisible(true);

        final_window.addWindowListener(new WindowAdapter()
                                           {
                                               public void windowClosing(WindowEvent e)
                                               {
                                                   final_window.setVisible(false);
                                                   m_customWizardData.next();
                                               }
                                           }
        );
    }
}
	
public void run() {
		/*
		 * Perform any necessary work to display the custom wizard screen.
		 */
    if(m_customWizardData.isGUI()) {
        if(final_window != null) {
            // The size follows the wizard's own width and height, while the picture label stays
            // 600 by 390.
            final_window.setBounds(m_customWizardData.getX(), m_customWizardData.getY(),
                    m_customWizardData.getWidth(), m_customWizardData.getHeight());
            final_window.setVisible(true);
        }
    } else {
        System.out.println("BBj installation is now complete.");
        System.out.println("OSAS applications will now install.");
        // Typing EXIT here ends the JVM with status -1; any other line continues to next.
        getKey();
		m_customWizardData.next();
    }
 }


/**
 * The dialog is only hidden, not disposed, before advancing.
 */
public void actionPerformed(ActionEvent e) {
	if(e.getSource() ==ok_button) {
		final_window.setVisible(false);
		m_customWizardData.next();
	}
}
	
/**
 * Reads one line from a fresh reader on System.in. The exact text EXIT terminates with status -1,
 * while read errors and end of input just continue.
 */
public static void getKey() {
    System.out.print("Please 'Enter' to continue...");
    String temp_input;

    InputStreamReader converter = new InputStreamReader(System.in);
    BufferedReader in = new BufferedReader(converter);

    boolean inputTrap = true;
    while (inputTrap) {
        try {
            temp_input = in.readLine();
        } catch (IOException io) {
            temp_input = "";
        }
        inputTrap = false;
        if ("EXIT".equals(temp_input)) {
            System.exit(-1);
        }
    }
}
}
