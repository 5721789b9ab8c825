/*
 * Provides the license agreement as a custom installer wizard page for both GUI and console
 * installs. create must run before run: it keeps the wizard data that every navigation call uses
 * and, in GUI mode only, builds a modal dialog without showing it. run then either shows that
 * dialog at the wizard's position or prints the license in wrapped console lines, with Enter
 * pauses. Agreeing advances with next(). Cancel, a confirmed close, or typing EXIT at a console
 * prompt ends the install.
 */
package com.obderel.install;

import com.basis.install.CustomWizard;
import com.basis.install.CustomWizardData;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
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
import javax.swing.WindowConstants;

public class OsasEulaWizard implements CustomWizard, ActionListener {
    /**
     * Set by create and read by run and both listeners for isGUI, position, next and exit, so run
     * before create fails on this null field.
     */
    private CustomWizardData m_customWizardData;
    private JDialog eula_window;
    private JButton ok_button, cancel_button;
    private JTextArea eula_text;
    private JLabel info_label;
    
    public void create(CustomWizardData p_customWizardData) {
        /*
		 * Store local reference of CustomWizardData so we can perform navigational
		 * actions
		 */
        m_customWizardData = p_customWizardData;
        
        if(p_customWizardData.isGUI()) {
        	
            String all = readResource("license.txt");

            ReadImageFromJarFile readImageFromJarFile = new ReadImageFromJarFile();
            BufferedImage myPicture = readImageFromJarFile.loadImage("com/obderel/install/OSSPLASH.PNG");
            JLabel picLabel = new JLabel(new ImageIcon(myPicture));
            
            BufferedImage myPictureIcon = readImageFromJarFile.loadImage("com/obderel/install/WINOSAS.PNG");
            
            eula_window = new JDialog(null, "OSAS End-User License Agreement", Dialog.ModalityType.APPLICATION_MODAL);
            eula_window.setIconImage(myPictureIcon);
            // The close box does nothing by itself; the windowClosing listener added at the end of
            // create decides whether the dialog stays open or the install exits.
            eula_window.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
            eula_window.setFont(p_customWizardData.getFont());
            // Provisional bounds; run moves the dialog to the wizard's position and makes it 600
            // by 415 before showing it.
            eula_window.setBounds(50, 50, 600, 390);
            eula_window.setResizable(false);
            eula_window.setLayout(null);
            
            picLabel.setBounds(0,0,600,390);
            picLabel.setVisible(false);
            
            ok_button = new JButton("I Agree");
            ok_button.setBounds(190, 330, 100, 25);
            
            cancel_button = new JButton("Cancel");
            cancel_button.setBounds(310, 330, 100, 25);

            eula_window.add(ok_button);
            eula_window.add(cancel_button);
            
            ok_button.addActionListener(this);
            cancel_button.addActionListener(this);
            
            info_label = new JLabel("Please read the following license agreement carefully.");
            info_label.setBounds(30,80,500,15);
            info_label.setVisible(true);
            
            eula_window.add(info_label);
            
            
            eula_text = new JTextArea(all, 5, 50);
            eula_text.setLineWrap(true);
            
            JScrollPane jScrollPane1 = new JScrollPane(eula_text);
            jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
            jScrollPane1.setBounds(20, 100, 560, 220);
            
            eula_window.getContentPane().add(jScrollPane1);
            
            eula_text.setWrapStyleWord(true);
            
            // Added after every other control, the full-size picture label is painted behind them
            // as a background.
            eula_window.add(picLabel);
            picLabel.setVisible(true);
            
            eula_window.addWindowListener(new WindowAdapter()
                                              {
                                                  public void windowClosing(WindowEvent e)
                                                  {
                                                      Object[] options = {"Yes", "No"};
                                                      int option = JOptionPane.showOptionDialog(null,"Do you really want to terminate the installation?", "EXIT CONFIRMATION",
                                                              JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, null);
                                                      // Only 'Yes' returns YES_OPTION (index 0). 'No' or
                                                      // dismissing the question returns another value, and
                                                      // with DO_NOTHING_ON_CLOSE the license dialog simply
                                                      // stays open.
                                                      if (option==JOptionPane.YES_OPTION){    // Yes button
                                                          eula_window.dispose();
                                                          m_customWizardData.exit();
                                                      }
                                                      // Do nothing since not YES
                                                  }
                                              }
        );
        }
    }


    /**
     * In console mode this method prints, waits and calls next itself. In GUI mode it only shows
     * the dialog, and navigation happens in actionPerformed or the close listener.
     */
    public void run() {
         /*
		 * Perform any necessary work to display the custom wizard screen.
		 */
        if(!m_customWizardData.isGUI()) {
            String all = readResource("license.txt");
            // Every wrapped line uses up at least one character of the text, so this holds them all.
            int array_length = all.length() + 1;
            String[] eula_lines = new String[array_length];
            // Tabs are removed before measuring, so the 75-character limit counts only the
            // remaining characters.
            String eula_no_tabs = all.replaceAll("\t", "");
            String chunk;
            int ctr = 0;
            // Break the license text into console lines of at most 75 characters, wrapping at spaces
            while (eula_no_tabs.length() > 75) {
                chunk = eula_no_tabs.substring(0,75);
                eula_no_tabs = eula_no_tabs.substring(75);
                // A newline inside the next 75 characters ends the line early. The text before it
                // becomes the line, the newline is consumed, and the rest of the chunk goes back
                // in front of the remaining text.
                if(chunk.contains("\n")) {
                    eula_lines[ctr] = chunk.substring(0,chunk.indexOf("\n"));
                    eula_no_tabs = chunk.substring(chunk.indexOf("\n")+1) + eula_no_tabs;

                    if(eula_lines[ctr].length() >= 75 && eula_lines[ctr].lastIndexOf(" ") < eula_lines[ctr].length() && eula_lines[ctr].lastIndexOf(" ") > -1) {
                        eula_no_tabs = eula_lines[ctr].substring(eula_lines[ctr].lastIndexOf(" ")+1) + eula_no_tabs;
                        eula_lines[ctr] = eula_lines[ctr].substring(0,eula_lines[ctr].lastIndexOf(" "));
                    }
                    ctr++;
                    continue;
                }

                // Otherwise the chunk is cut at its last space. If that space is at index 70,
                // characters 0 to 69 form the line, the space is dropped, and characters 71 to 74
                // return to the text for the next pass. A chunk with no space is kept whole.
                eula_lines[ctr] = chunk;
                if(eula_lines[ctr].lastIndexOf(" ") < eula_lines[ctr].length() && eula_lines[ctr].lastIndexOf(" ") > -1) {
                    eula_no_tabs = eula_lines[ctr].substring(eula_lines[ctr].lastIndexOf(" ")+1) + eula_no_tabs;
                    eula_lines[ctr] = eula_lines[ctr].substring(0,eula_lines[ctr].lastIndexOf(" "));
                }
                ctr++;
            }
            // The loop stops once 75 or fewer characters remain. That tail becomes the last line,
            // and any newlines it still holds are printed as they are.
            eula_lines[ctr] = eula_no_tabs;

            // Pause after every 20 lines
            for (int ctr2=1; ctr2<=ctr+1; ctr2++) {
                System.out.println(eula_lines[ctr2-1]);
                if((double) ctr2/20 == ctr2/20 && ctr2>0) getKey();
            }
            // One final Enter is required before moving on, even if a pause came right after the
            // last line.
            getKey();
            m_customWizardData.next();
        } else {
            // The dialog exists only if create saw GUI mode; without it, run does nothing here.
            if(eula_window != null) {
                eula_window.setBounds(m_customWizardData.getX(), m_customWizardData.getY(),
                        600, 415);
                eula_window.setVisible(true);
            }
        }
    }


    /**
     * I Agree only hides the dialog, so a later run can show it again, and then advances; Cancel
     * disposes it and calls the wizard data's exit.
     */
    public void actionPerformed(ActionEvent e) {
        if(e.getSource() ==ok_button) {
            eula_window.setVisible(false);
            m_customWizardData.next();
        } else if(e.getSource() == cancel_button) {
            eula_window.dispose();
            m_customWizardData.exit();
        }
    }

    /**
     * Works like the GUI-side reader, but resolves names against this class. On failure it returns
     * an empty string, which run prints as a single empty line.
     */
    public static String readResource(String path) {
        try {
            
            InputStream is = OsasEulaWizard.class.getResourceAsStream(path);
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

    /**
     * Joins the lines of a filesystem path, read with the platform default charset. The empty
     * string returned on failure cannot be told apart from an empty file.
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
     * Reads exactly one line, because the loop flag is cleared on the first pass. A read error
     * counts as an empty line and end of input gives null; neither matches. Only the exact,
     * case-sensitive EXIT calls System.exit(-1) rather than the wizard data's exit.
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
