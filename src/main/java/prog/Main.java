/*
 * Shows a six-second splash image, applies a Synthetica look and feel, and opens the main window.
 * It then passes the window to a config check and fetches a version string over HTTP, showing a
 * dialog if that string differs from "0.5".
 */
package prog;

import app.counter.WordCounter;
import app.ui.MainFrame;

import de.javasoft.plaf.synthetica.SyntheticaAluOxideLookAndFeel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

public class Main {

	/**
	 * Appends a newline after every line read, so a non-empty result always ends with "\n".
	 */
	private static String readUrl(String urlString) throws IOException {
		URL url = new URL(urlString);
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
	    BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
	    String line = "";
	    String content = "";
	    while ((line = reader.readLine()) != null) {
	        content += line + "\n";
	    }
	    return content;
	}

	public static void main(String[] args) {

		JFrame splash = new JFrame();
		splash.setTitle("ThotS | Browse the unconscious...");
		splash.setSize(542, 291);
		splash.setLocationRelativeTo(null);
		splash.setUndecorated(true);
		// Disabled so input on the splash is ignored while it shows.
		splash.setEnabled(false);
		splash.getContentPane().add(new JLabel(new ImageIcon("images/ThotS_Logo_Splash.jpg")));
		splash.setVisible(true);
		try {
			// Blocks main for 6000 ms; an interrupt only ends the wait early.
			Thread.sleep(6000);
		} catch (InterruptedException ex) {}
		splash.dispose();


		try {
			UIManager.setLookAndFeel(new SyntheticaAluOxideLookAndFeel());
		} catch (Exception e) {

		}

		MainFrame f = new MainFrame();
		f.setVisible(true);
		WordCounter.checkConfig("conf/twitterAuth.config", "=", f);
		try {
			String version = readUrl("http://thots.example/thots-analytics/private/version.php");
			// Removes every newline, so a reply of "0.5\n" becomes "0.5" and matches.
			version = version.replace("\n", "");
			
			if (!"0.5".equals(version)) {
				String message = "The new version " + version + " of ThotS is now available!\nPlease, download it on the ThotS website.\n"
						+ "http://thots.example/thots-analytics";
				JOptionPane.showMessageDialog(f, message,
						"New version", JOptionPane.INFORMATION_MESSAGE);
				
			}

			
		} catch (Exception e) {
			// Any failure of the fetch, such as no network or an HTTP error, shows this warning.
			JOptionPane.showMessageDialog(f,
					"The check for new version failed !\nPlease, connect on the ThotS website to check if a new version is available.\n http://thots.example/thots-analytics",
					"Check for new version failed",
					JOptionPane.WARNING_MESSAGE);
			return;
			
		}

	}
}
