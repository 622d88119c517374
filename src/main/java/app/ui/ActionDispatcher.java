/*
 * Routes Swing menu, button, checkbox and mouse events to the main window. Each dispatcher holds
 * one command string, fixed when it is built, plus positional arguments whose types and order
 * depend on that command. actionPerformed matches the command against a chain of literal strings
 * and casts the arguments that branch expects. It then calls into MainFrame, swaps the look and
 * feel, or shows a message dialog. mouseClicked reacts only to the output-file command, and the
 * other mouse callbacks do nothing.
 */
package app.ui;

import de.javasoft.plaf.synthetica.SyntheticaAluOxideLookAndFeel;
import de.javasoft.plaf.synthetica.SyntheticaClassyLookAndFeel;
import de.javasoft.plaf.synthetica.SyntheticaStandardLookAndFeel;

import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * centralizing all actions performed in the UI
 */
public final class ActionDispatcher implements ActionListener, MouseListener {
    
    /**
     * Compared with equals against literals on every event, so a null command fails with
     * NullPointerException at the first event rather than at construction.
     */
    private String command;
    /**
     * The layout depends on the command: most branches read the MainFrame at index 0, but
     * changeTheme expects the theme name first and the frame second.
     */
    private Object[] arguments;
    
    /**
     * Constructeur d'ActionDispatcher
     */
    public ActionDispatcher(final String command, final Object... arguments) {
        this.command = command;
        this.arguments = arguments;
    }

    /* (non-Javadoc)
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    public final void actionPerformed(final java.awt.event.ActionEvent eventSent) {
        
        // lancement de l'écoute de l'analyse
        if (this.command.equals("lancerEcoute")) {
            final MainFrame mainFrame = (MainFrame) arguments[0];
            // The dispatcher keeps no capture state; MainFrame decides whether this call starts or
            // stops the capture.
            mainFrame.toggleCapture();
        // select a chart
        } else if (this.command.equals("charts")) {
            final MainFrame mainFrame = (MainFrame) arguments[0];
            final Integer index = (Integer) arguments[1];
            // The checkbox is read when the event fires, so its state already includes the click
            // that triggered it.
            final JCheckBox jcb = (JCheckBox) this.arguments[2];
            final boolean selected = jcb.isSelected();
            // Example: ticking the box built with index 2 calls setIndicatorSelected(2, true), and
            // unticking it calls setIndicatorSelected(2, false).
            mainFrame.setIndicatorSelected(index, selected);     
        // Change de theme
        } else if (this.command.equals("changeTheme")) {
        	// Any name other than the three matched below falls back to the cross-platform look
        	// and feel.
        	final String selectLaf = (String) arguments[0];
        	final MainFrame mainFrame = (MainFrame) arguments[1];
        	try {     
        	    if (selectLaf.equals("Synthetica")){
        	        UIManager.setLookAndFeel(new SyntheticaStandardLookAndFeel()); 
        	    } else if (selectLaf.equals("Classy")) {
        	        UIManager.setLookAndFeel(new SyntheticaClassyLookAndFeel()); 
        	    } else if (selectLaf.equals("Alu Oxide")) {
        	        UIManager.setLookAndFeel(new SyntheticaAluOxideLookAndFeel()); 
        	    } else {
        	        UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
        	    }
        	    // setLookAndFeel only affects components created afterwards, so the frame's
        	    // existing component tree is refreshed to pick up the new UI delegates.
        	    SwingUtilities.updateComponentTreeUI(mainFrame);
        	    mainFrame.setVisible(true);
        	} catch (Exception e) {
        		// The frame is shown again even on failure, so the error dialog has a visible
        		// parent; the previous look and feel stays in place.
        		mainFrame.setVisible(true);
        	    JOptionPane.showMessageDialog(mainFrame,
        	        "The new theme could not be applyied.\nPlease, check your settings." +
                    "\nContact the dev. team if the problem persists.",
                    "Change of theme failed",
                    JOptionPane.ERROR_MESSAGE);
        	}
        } 
        	// enlarge the font size
            else if (this.command.equals("Enlarge")) {
                final MainFrame mainFrame = (MainFrame) arguments[0];
                mainFrame.increaseFontSize();
            // decrease the font size
            } else if (this.command.equals("Reduce")) {
                final MainFrame mainFrame = (MainFrame) arguments[0];
                mainFrame.decreaseFontSize();
            // hide / unhide texts
            } else if (this.command.equals("Hide text analysis")) {
                final MainFrame mainFrame = (MainFrame) arguments[0];
                // The menu item has already toggled when the action fires; selected means the text
                // analysis is hidden.
                final JCheckBoxMenuItem jcbmi = (JCheckBoxMenuItem) this.arguments[1];
                final boolean hidden = jcbmi.isSelected();
                mainFrame.setTextAnalysisHidden(hidden);
            // open the website
            } else if (this.command.equals("Visit ThotS website")) {
                // A static call that reads no arguments, so this command works with an empty
                // argument array.
                MainFrame.openWebsite();
            // "Welcome"
            } else if (this.command.equals("Welcome")) {
                final MainFrame mainFrame = (MainFrame) arguments[0];
                // ImageIcon resolves the relative path against the working directory; an
                // unreadable file yields an empty icon, not an exception.
                JOptionPane.showMessageDialog(mainFrame,
                    new ImageIcon("images/ThotS_Logo_Splash.jpg"),
                    "Welcome",
                    JOptionPane.PLAIN_MESSAGE); 
            // "About ThotS"
            } else if (this.command.equals("About ThotS")) {
                final MainFrame mainFrame = (MainFrame) arguments[0];
                JOptionPane.showMessageDialog(mainFrame,
                    "ThotS | Browse the unconscious...\n" +
                    "Version: 0.5 (beta)\n" +
                    "Website: http://author-site.example/thots-analytics\n" +
                    "Contact: contact@author-site.example\n--\n" +
                    "Developed by:\n" +
                    "Dr. Jane Doe\n" +
                    "Professor in Computer Science\n" +
                    "http://author-site.example",
                    "About ThotS",
                    JOptionPane.PLAIN_MESSAGE); 
            // "Help"
            } else if (this.command.equals("Help")) {
                final MainFrame mainFrame = (MainFrame) arguments[0];
                JOptionPane.showMessageDialog(mainFrame,
                    "How to use ThotS?\n" +
                    "1) Targeting a topic with the filtering panel\n" +
                    "2) Choose a receiving file\n" +
                    "3) Start the capture\n" +
                    "4) Analyse stats in real time\n",
                    "Help",
                    JOptionPane.PLAIN_MESSAGE);      
            } else if (this.command.equals("Exit")) {
				final MainFrame mainFrame = (MainFrame) arguments[0];
				// Sends exit through the frame's own window-closing handler, so it follows the
				// same path as closing the window, passing null in place of a WindowEvent.
				mainFrame.windowClosing(null);
            // unmanaged command
            } else {
                // A command with no matching branch only prints its name to standard output and
                // changes nothing in the UI.
                System.out.println(this.command);
            }
        
    }

    /* (non-Javadoc)
     * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
     */
    @Override
    public final void mouseClicked(final MouseEvent arg0) {
        
        //changer le fichier de sauvegarde
        if (this.command.equals("changerFichier")) {
            // Fires after a press and release on the same spot; dispatchers built with any other
            // command ignore mouse clicks.
            final MainFrame mainFrame = (MainFrame) arguments[0];
            mainFrame.chooseOutputFile();
        }
        
    }

    /* (non-Javadoc)
     * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
     */
    @Override
    public final void mouseEntered(final MouseEvent arg0) {
        // rien
        
    }

    /* (non-Javadoc)
     * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
     */
    @Override
    public final void mouseExited(final MouseEvent arg0) {
        // rien
        
    }

    /* (non-Javadoc)
     * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
     */
    @Override
    public final void mousePressed(final MouseEvent arg0) {
        // rien
        
    }

    /* (non-Javadoc)
     * @see java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
     */
    @Override
    public final void mouseReleased(final MouseEvent arg0) {
        // rien
        
    }

}
