/*
 * Shows a license agreement as an install start action before installation begins. execute sets
 * the wizards' background image, fixed size and 600 by 380 size, then, in GUI mode only, reads
 * license.txt from the classpath and passes it to DrawScreen. DrawScreen builds an
 * application-modal dialog whose setVisible call blocks until something ends it. actionPerformed
 * either disposes the dialog, which lets execute return, or ends the JVM with status -1.
 * readResource and readFile join lines the same way, one reading from the classpath and one from
 * the filesystem.
 */
package com.obderel.install;

import com.basis.install.CustomWizardData;
import com.basis.install.StartInstallCustomAction;
import com.basis.install.StartInstallCustomActionData;

import java.awt.Dialog;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;

public class OsasEula implements StartInstallCustomAction, ActionListener{
    private JDialog EulaFrame;
    private JTextArea EulaText;
    private JButton OkButton, CancelButton;
    private JLabel Label;
    
    private Image image;


    public static void main(String[] args) {
        CustomWizardData customActionData = new CustomWizardData(null);
        System.out.println(customActionData.getX());
    }
    
    public void execute(StartInstallCustomActionData p_startInstallCustomActionData) {
        /*
		 * Set the image displayed on the Wizards.
		 * The image is obtained via a resource,probably embedded in the jar.
		 *
		 * NOTE: The path must have a leading '/' (this means it will be resolved
		 * from within the JAR).
		 *
		 */
        p_startInstallCustomActionData.setWizardsBackgroundImage(
                "/com/obderel/install/OSSPLASH.PNG");
		
		/*
		 * Specify if the Wizards can be resized by the user
		 */
        p_startInstallCustomActionData.setWizardsResizable(false);
		
		/*
		 * Specify the size of the Wizards
		 */
        p_startInstallCustomActionData.setWizardsScreenSize(600, 380);
        
        // Console installs skip the agreement entirely; only GUI mode reads the license and waits
        // on the dialog.
        if(p_startInstallCustomActionData.isGUI()) {
            // Without a leading '/', the name resolves next to this class, as
            // com/obderel/install/license.txt.
            String all = readResource("license.txt");
            
            // Returns only after the dialog is disposed. A failed read still shows the dialog,
            // with an empty text area, because readResource returns an empty string.
            DrawScreen(all);
        }
    }
    
    /**
     * Every control is placed with absolute pixel bounds in a 600 by 360 dialog with no layout
     * manager, so moving or resizing one means editing its setBounds numbers.
     */
    public void DrawScreen(String text) {
        ReadImageFromJarFile readImageFromJarFile = new ReadImageFromJarFile();
        BufferedImage myPicture = readImageFromJarFile.loadImage("com/obderel/install/OSSPLASH.PNG");
        JLabel picLabel = new JLabel(new ImageIcon(myPicture));
        
        EulaFrame = new JDialog(null, "OSAS End-User License Agreement", Dialog.ModalityType.APPLICATION_MODAL);
        EulaFrame.setBounds(50, 50, 600, 360);
        EulaFrame.setResizable(false);
        // The shared static listener ends the JVM with status -1 when the title-bar close box is
        // used, so closing counts as declining.
        EulaFrame.addWindowListener(closeWindow);
        EulaFrame.setLayout(null);
        
        picLabel.setBounds(0,0,600,360);
        picLabel.setVisible(false);
        
        OkButton = new JButton("I Agree");
        OkButton.setBounds(190, 300, 100, 25);
        
        CancelButton = new JButton("Cancel");
        CancelButton.setBounds(310, 300, 100, 25);

        EulaFrame.add(OkButton);
        EulaFrame.add(CancelButton);
        
        OkButton.addActionListener(this);
        CancelButton.addActionListener(this);
        
        Label = new JLabel("Please read the following license agreement carefully.");
        Label.setBounds(30,80,500,15);
        Label.setVisible(true);
        
        EulaFrame.add(Label);
        
        
        // Rows 5 and columns 50 only set a preferred size; the scroll pane's explicit 560 by 190
        // bounds decide what is visible.
        EulaText = new JTextArea(text, 5, 50);
        EulaText.setLineWrap(true);
        
        JScrollPane jScrollPane1 = new JScrollPane(EulaText);
        jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPane1.setBounds(20, 100, 560, 190);
        
        EulaFrame.getContentPane().add(jScrollPane1);
        
        EulaText.setWrapStyleWord(true);
        
        // Added last, the picture label gets the highest z-order index, and Swing paints higher
        // indexes first, so it lies behind the buttons, label and text instead of covering them.
        EulaFrame.add(picLabel);
        picLabel.setVisible(true);
        // On an application-modal dialog this call does not return until the dialog is hidden or
        // disposed.
        EulaFrame.setVisible(true);
    }
    
    public void paintComponent(Graphics g){
        if(image != null) g.drawImage(image, 0, 0, 300, 300, null);
    }
    
    private static WindowListener closeWindow = new WindowAdapter()
    {
        public void windowClosing(WindowEvent e){
            System.exit(-1);
        }
    };
    
    /**
     * I Agree disposes the dialog, which releases the blocked setVisible in DrawScreen so execute
     * can return; Cancel exits with status -1 and never returns.
     */
    public void actionPerformed(ActionEvent e) {
        if(e.getSource() == OkButton) {
            EulaFrame.dispose();
        } else if(e.getSource() == CancelButton) {
            System.exit(-1);
        }
    }
    
    /**
     * Reads a filesystem path with the platform default charset and rejoins lines with \n after
     * each one, so CRLF input comes back as LF. Any failure shows an 'Error.' box and returns an
     * empty string.
     */
    public static String readFile(String path) {
        String all;
        try {
            BufferedReader fi = new BufferedReader(new FileReader(path));
            StringBuilder sb = new StringBuilder();
            String line = fi.readLine();
            
            while (line != null)
            {
                sb.append(line);
                sb.append("\n");
                line = fi.readLine();
            }
            all = sb.toString();
            fi.close();
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, "Error.");
            return "";
        }
        return all;
    }
    
    /**
     * A name without a leading '/' is looked up in this class's package. A missing resource gives
     * a null stream, which makes the InputStreamReader constructor throw; the catch then shows
     * 'Error.' and returns "". Lines A and B come back as "A\nB\n".
     */
    public static String readResource(String path) {
        try {
            
            InputStream is = OsasEula.class.getResourceAsStream(path);
            InputStreamReader isr = new InputStreamReader(is);
            
            StringBuilder sb = new StringBuilder();
            
            BufferedReader br = new BufferedReader(isr);
            
            String line = br.readLine();
            while (line != null)
            {
                sb.append(line);
                sb.append("\n");
                line = br.readLine();
            }
            br.close();
            isr.close();
            is.close();
            
            return sb.toString();
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, "Error.");
            return "";
        }
    }
    
    
}
