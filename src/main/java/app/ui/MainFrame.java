/*
 * Builds the capture window: a filtering form on the left, tabs for the captured log, charts,
 * statistics and connection log in the middle, and ranked text lists on the right. toggleCapture
 * checks the form, opens the CSV output through TextFile, configures and starts a TweetAnalyzer,
 * and starts a CaptureThread. Each period that thread calls isElapsed and updateStats, and it
 * calls toggleCapture itself once the period is reached. collector, captureThread and fileOutput
 * are set by a start and used by the later stop, so a stop assumes an earlier start. appendTweet
 * writes one tweet to the open file and to the log area.
 */
package app.ui;

import app.twitter.DataSeries;
import app.twitter.Tweet;
import app.twitter.UserStats;
import app.twitter.ChartWrapper;
import app.twitter.TweetAnalyzer;
import app.io.TextFile;
import app.counter.WordCount;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.Date;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.filechooser.FileSystemView;

/**
 * Main application interface
 */
public final class MainFrame extends JFrame implements WindowListener {

    /**
     * Both are static and shared by every frame. fontSize is the point size used when each area is
     * built and is changed by setFontSize. maxLogLength is the character limit of the captured
     * log: once it is exceeded, appendTweet drops the oldest third.
     */
    private static int fontSize = 9, maxLogLength = 100000;
    /**
     * Upper bound on how many rows updateStats writes into the users, hashtags and links lists. It
     * does not limit the best tweets list.
     */
    public static int topCount = 15;

    /**
     * Cached once in the constructor before createToolBar runs, because createToolBar adds the
     * toolbar to it.
     */
    private Container contentPane;

    //Text Fields
    private JTextField languageField;
    /**
     * Split on semicolons by splitSemicolon before being handed to the analyzer.
     */
    private JTextField keywordsField;
    /**
     * Capture length in hours. validateInputs parses it as an integer, while isElapsed and
     * updateStats parse it as a double and multiply it by 60 to get minutes.
     */
    private JTextField periodField;
    /**
     * Minutes between statistics updates, passed to CaptureThread as its sleep period.
     */
    private JTextField frequencyField;

    //Selection fields
    private JComboBox geoCombo;

    //Output field
    private JTextField outputField;

    /**
     * Its label switches between "Start capture" and "Stop capture" in toggleCapture.
     */
    private JButton startButton;

    //Text areas
    private JTextArea capturedArea;
    /**
     * Its text is reset to a tab-separated header on each start, and updateStats then appends one
     * row per update.
     */
    private JTextArea statsArea;
    /**
     * Only ever appended to, with a timestamp per connect or disconnect event, so it keeps the
     * history across captures.
     */
    private JTextArea connectionArea;
    /**
     * One box per entry of TweetAnalyzer.statLabels. A box's index is also the index into the
     * analyzer's chart array that setIndicatorSelected uses.
     */
    private JCheckBox[] indicatorBoxes;

    /**
     * Holds the whole right-hand analysis panel, so hiding it hides all four lists at once.
     */
    private JTabbedPane textTabs;
    private JTextArea bestTweetsArea;
    private JTextArea activeUsersArea;
    private JTextArea hashtagsArea;
    private JTextArea linksArea;

    /**
     * Series are added and removed by setIndicatorSelected, and all of them are cleared on each
     * new capture.
     */
    private ChartWrapper chartPanel;

    /**
     * A new thread is created for every capture. Stopping only sets its flag through requestStop.
     */
    private CaptureThread captureThread;
    /**
     * Opened in mode 'w' when a capture starts and closed when it stops. appendTweet writes to it,
     * so it must be open while tweets are appended.
     */
    private TextFile fileOutput;
    /**
     * Null until the first capture, which is why windowClosing, toggleCapture and
     * setIndicatorSelected all check for null first.
     */
    private TweetAnalyzer collector;

    /**
     * Truncates a string to a given length
     *
     * @param string string to be truncated
     * @param length max length desired
     * @return truncated string
     */
    private static String truncate(String string, int length) {
        // A string at or under the limit is returned unchanged; otherwise it is cut. For example,
        // "33.333333" cut to 5 gives "33.33".
        if (string.length() <= length) {
            return string;
        }
        return string.substring(0, length);
    }

    /**
     * Splits a semicolon-separated list after removing one space next to each semicolon, so "fr;
     * en" becomes "fr;en" and then {"fr", "en"}. StringTokenizer skips empty tokens, so "fr;;en;"
     * also gives two entries, and an empty text gives an empty array.
     */
    private static String[] splitSemicolon(String text) {
        text = text.replaceAll("; ", ";");
        text = text.replaceAll(" ;", ";");

        StringTokenizer tokenizer = new StringTokenizer(text, ";");
        // Sizing the array from countTokens before reading any token makes the array length match
        // the token count exactly.
        String[] result = new String[tokenizer.countTokens()];

        for (int v = 0; v < result.length; v++) {
            result[v] = tokenizer.nextToken();
        }
        return result;
    }

    /**
     * Constructor
     */
    public MainFrame() {
        //Set parameters
        setSize(1200, 700);
        setTitle("ThotS | Browse the unconscious...");
        // Closing the window does nothing by itself; windowClosing decides whether to dispose, and
        // windowClosed then exits.
        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        addWindowListener(this);
        // Centers the window on the screen. It comes after setSize so that the 1200 by 700 size is
        // the one centered.
        setLocationRelativeTo(null);

        //Get content pane
        contentPane = getContentPane();

        //Set Menus
        createMenuBar();

        //Set toolbar
        createToolBar();

        //Set left side
        JPanel leftPanel = new JPanel();
        // Only the width matters here, because BorderLayout's west region stretches the panel to
        // the available height.
        leftPanel.setPreferredSize(new Dimension(300, 0));
        leftPanel.setLayout(new BorderLayout());
        leftPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.GRAY, 2), "Filtering"));
        JPanel panel = new JPanel();
        // Fourteen rows: seven labels, including the blank one, and seven inputs: five fields, the
        // combo box and the start button.
        panel.setLayout(new GridLayout(14, 1, 0, 0));
        panel.add(new JLabel("Langue: (separated by semicolon)"));
        languageField = new JTextField();
        languageField.setText("fr;en");
        panel.add(languageField);
        //Set Keywords
        panel.add(new JLabel("Keywords: (separated by semicolon)"));
        keywordsField = new JTextField();
        keywordsField.setText("Universite;University");
        panel.add(keywordsField);
        //Set Period of capture (in hours)
        panel.add(new JLabel("Collecting period: (in hours)"));
        periodField = new JTextField();
        periodField.setText("2");
        panel.add(periodField);
        //Set frequency of updates
        panel.add(new JLabel("Frequency of stats update: (in minutes)"));
        frequencyField = new JTextField();
        frequencyField.setText("1");
        panel.add(frequencyField);
        //Set Type geolocalisation
        panel.add(new JLabel("Geolocalisation:"));
        // The order matters, because the selected index (0, 1 or 2) is what toggleCapture passes
        // to setGeoFilter.
        String[] geoData = {"Capture all Tweets", "Only geolocated Tweets", "Only Tweets without geolocalisation"};
        geoCombo = new JComboBox(geoData);
        panel.add(geoCombo);

        //Set output file
        panel.add(new JLabel("Output file: (click to change)"));
        outputField = new JTextField();
        // Not editable, so the path can only change through the mouse listener registered below.
        outputField.setEditable(false);
        panel.add(outputField);
        // The default path is output.csv in the platform's default user directory.
        outputField.setText(FileSystemView.getFileSystemView().getDefaultDirectory() + File.separator + "output.csv");
        outputField.addMouseListener(new ActionDispatcher("changerFichier", this, outputField));
        // An empty label fills one grid cell so that the start button lands in the last row.
        panel.add(new JLabel(""));

        startButton = new JButton("Start capture");
        startButton.addActionListener(new ActionDispatcher("lancerEcoute", this));
        panel.add(startButton);

        leftPanel.add(panel, BorderLayout.NORTH);
        contentPane.add(leftPanel, BorderLayout.WEST);

        //Set center 
        JTabbedPane tabbedPane = new JTabbedPane();
        JPanel capturedPanel = new JPanel();
        capturedPanel.setLayout(new BorderLayout());
        tabbedPane.add(capturedPanel, "Captured data");

        capturedArea = new JTextArea();
        capturedArea.setEditable(false);
        capturedArea.setFont(new Font("Sans-Serif", Font.PLAIN, fontSize));
        capturedArea.setText("No captured data !");
        capturedPanel.add(new JScrollPane(capturedArea, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS));

        // Must run in the constructor: it creates indicatorBoxes and chartPanel, which
        // toggleCapture uses on every start.
        tabbedPane.add(createChartsPanel(), "Charts");

        JTabbedPane statsTabbedPane = new JTabbedPane();
        JPanel statsPanel = new JPanel();
        statsPanel.setPreferredSize(new Dimension(0, 100));
        statsPanel.setLayout(new BorderLayout());
        statsTabbedPane.add(statsPanel, "Stats");

        statsArea = new JTextArea();
        statsArea.setFont(new Font("Sans-Serif", Font.PLAIN, fontSize));
        statsArea.setText("No statistics available about the capture !");
        statsArea.setEditable(false);
        statsPanel.add(new JScrollPane(statsArea, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS));

        JPanel connectionStatusPanel = new JPanel();
        connectionStatusPanel.setPreferredSize(new Dimension(0, 100));
        connectionStatusPanel.setLayout(new BorderLayout());
        statsTabbedPane.add(connectionStatusPanel, "Connexion status");

        connectionArea = new JTextArea();
        connectionArea.setEditable(false);
        connectionArea.setFont(new Font("Sans-Serif", Font.PLAIN, fontSize));
        // The connection log starts with one timestamped line, and later events are appended below
        // it.
        connectionArea.setText(new Date() + "\tNo connexion opened !\n");
        connectionStatusPanel.add(new JScrollPane(connectionArea, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS));

        // The data and chart tabs sit on top and the stats and connection tabs below, with the
        // divider starting 350 pixels down.
        JSplitPane sepPanel = new JSplitPane(JSplitPane.VERTICAL_SPLIT, tabbedPane, statsTabbedPane);
        sepPanel.setDividerLocation(350);
        sepPanel.setOneTouchExpandable(true);

        //Set right side
        textTabs = new JTabbedPane();
        textTabs.setPreferredSize(new Dimension(230, 0));
        JPanel textStatsPanel = new JPanel();
        // Four rows, one for each ranked list: best tweets, users, hashtags and links.
        textStatsPanel.setLayout(new GridLayout(4, 1));
        JPanel bestTweetsPanel = new JPanel();
        bestTweetsPanel.setLayout(new BorderLayout());
        bestTweetsPanel.setBorder(BorderFactory.createTitledBorder("Best Tweets:"));
        textStatsPanel.add(bestTweetsPanel);
        bestTweetsArea = new JTextArea();
        bestTweetsArea.setEditable(false);
        bestTweetsArea.setText("No captured data !");
        bestTweetsArea.setFont(new Font("Sans-Serif", Font.PLAIN, fontSize));
        bestTweetsPanel.add(new JScrollPane(bestTweetsArea, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS));
        JPanel activeUsersPanel = new JPanel();
        activeUsersPanel.setLayout(new BorderLayout());
        activeUsersPanel.setBorder(BorderFactory.createTitledBorder("Most Active Users:"));
        textStatsPanel.add(activeUsersPanel);
        activeUsersArea = new JTextArea();
        activeUsersArea.setEditable(false);
        activeUsersArea.setText("No captured data !");
        activeUsersArea.setFont(new Font("Sans-Serif", Font.PLAIN, fontSize));
        activeUsersPanel.add(new JScrollPane(activeUsersArea, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED));

        JPanel hashtagsPanel = new JPanel();
        hashtagsPanel.setLayout(new BorderLayout());
        hashtagsPanel.setBorder(BorderFactory.createTitledBorder("Most Used Hashtags:"));
        textStatsPanel.add(hashtagsPanel);
        hashtagsArea = new JTextArea();
        hashtagsArea.setEditable(false);
        hashtagsArea.setText("No captured data !");
        hashtagsArea.setFont(new Font("Sans-Serif", Font.PLAIN, fontSize));
        hashtagsPanel.add(new JScrollPane(hashtagsArea, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED));

        JPanel linksPanel = new JPanel();
        linksPanel.setLayout(new BorderLayout());
        linksPanel.setBorder(BorderFactory.createTitledBorder("Most Used Links:"));
        textStatsPanel.add(linksPanel);
        linksArea = new JTextArea();
        linksArea.setEditable(false);
        linksArea.setText("No captured data !");
        linksArea.setFont(new Font("Sans-Serif", Font.PLAIN, fontSize));

        linksPanel.add(new JScrollPane(linksArea, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED));
        textTabs.add(textStatsPanel, "Text analysis");

        // The left and middle views sit to the left of the analysis tabs, with the divider
        // starting 650 pixels from the left.
        JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, sepPanel, textTabs);
        splitPane.setDividerLocation(650);
        splitPane.setOneTouchExpandable(true);
        contentPane.add(splitPane, BorderLayout.CENTER);

        //Set bottom
        JPanel creditPanel = new JPanel();
        creditPanel.setBackground(Color.ORANGE);
        contentPane.add(creditPanel, BorderLayout.SOUTH);

        JLabel labelCredit = new JLabel("Dr. Jane Doe, Professor (Assistant), Example University, jane.doe@university.example");
        creditPanel.add(labelCredit);
    }

    /**
     * Creates the menu bar
     */
    private void createMenuBar() {
        JMenuBar menuBar = new JMenuBar();
        // Reused for each menu. A null entry becomes a separator instead of an item.
        String libelle[] = null;
        JMenuItem item = null;

        //Menu File
        libelle = new String[]{"New capture", "Save stats", "Print graphics", null, "Properties", null, "Exit"};
        JMenu menuFichier = new JMenu("File");
        for (int i = 0; i < libelle.length; i++) {
            if (libelle[i] != null) {
                item = new JMenuItem(libelle[i]);
                // The visible label is also the key string given to ActionDispatcher, so renaming
                // an item changes the key it sends.
                item.addActionListener(new ActionDispatcher(libelle[i], this));
                menuFichier.add(item);
            } else {
                menuFichier.addSeparator();
            }
        }
        menuBar.add(menuFichier);

        //Menu Edit
        libelle = new String[]{"Undo", "Repeat", null};
        JMenu menuEdition = new JMenu("Edit");
        for (int i = 0; i < libelle.length; i++) {
            if (libelle[i] != null) {
                item = new JMenuItem(libelle[i]);
                item.addActionListener(new ActionDispatcher(libelle[i], this));
                menuEdition.add(item);
            } else {
                menuEdition.addSeparator();
            }
        }

        menuBar.add(menuEdition);

        //Menu View
        libelle = new String[]{"Enlarge", "Reduce", null};
        JMenu menuVue = new JMenu("View");
        for (int i = 0; i < libelle.length; i++) {
            if (libelle[i] != null) {
                item = new JMenuItem(libelle[i]);
                item.addActionListener(new ActionDispatcher(libelle[i], this));
                menuVue.add(item);
            } else {
                menuVue.addSeparator();
            }
        }
        String strItem = "Hide text analysis";
        JCheckBoxMenuItem checkBoxItem = new JCheckBoxMenuItem(strItem, false);
        // The check box item is passed along with its label, unlike the plain items.
        checkBoxItem.addActionListener(new ActionDispatcher(strItem, this, checkBoxItem));
        menuVue.add(checkBoxItem);

        menuBar.add(menuVue);

        //Menu Options
        libelle = new String[]{"Advanced Settings"};
        JMenu menuOptions = new JMenu("Options");
        menuBar.add(menuOptions);
        for (int i = 0; i < libelle.length; i++) {
            if (libelle[i] != null) {
                item = new JMenuItem(libelle[i]);
                item.addActionListener(new ActionDispatcher(libelle[i], this));
                menuOptions.add(item);
            } else {
                menuOptions.addSeparator();
            }
        }

        //Menu Theme
        libelle = new String[]{"Classic", "Synthetica", "Classy", "Alu Oxide"};
        JMenu menuTheme = new JMenu("Theme");
        JRadioButtonMenuItem bItem = null;
        // Grouping the radio items makes only one theme selected at a time.
        ButtonGroup oGroup = new ButtonGroup();

        for (int i = 0; i < libelle.length; i++) {
            bItem = new JRadioButtonMenuItem(libelle[i]);
            // Every theme item shares the "changeTheme" key and passes its own name as the second
            // argument.
            bItem.addActionListener(new ActionDispatcher("changeTheme", libelle[i], this));
            menuTheme.add(bItem);
            oGroup.add(bItem);

            // Marks the last theme, "Alu Oxide", as selected. setSelected changes only the radio
            // state and fires no ActionEvent, so this listener is not run.
            if (i == libelle.length - 1) {
                bItem.setSelected(true);
            }

        }

        menuBar.add(menuTheme);

        //Menu Help
        libelle = new String[]{"Welcome", null, "Help", "Visit ThotS website", null, "About ThotS"};

        JMenu menuAide = new JMenu("Help");
        for (int i = 0; i < libelle.length; i++) {
            if (libelle[i] != null) {
                item = new JMenuItem(libelle[i]);
                item.addActionListener(new ActionDispatcher(libelle[i], this));
                menuAide.add(item);
            } else {
                menuAide.addSeparator();
            }
        }
        menuBar.add(menuAide);
        setJMenuBar(menuBar);
    }

    /**
     * Creates the toolbar
     */
    private void createToolBar() {
        JButton[] lButton = null;
        String libelle[] = null;
        JToolBar barreOutil = new JToolBar();
        barreOutil.setFloatable(false);

        // Each name serves as the icon file name under images/icones with ".png" added, as the
        // tooltip, and as the dispatcher key.
        libelle = new String[]{"Nouveau", "Ouvrir", "Sauvegarder", "Imprimer", "Apercu", "Parametre", "Propriete", null, "Annuler", "Repeter", null, "Enlarge", "Reduce"};

        // Sized like the label array so the indices line up. Separator slots stay null in the
        // array.
        lButton = new JButton[libelle.length];

        for (int i = 0; i < lButton.length; i++) {
            if (libelle[i] == null) {
                barreOutil.addSeparator();
            } else {
                // The icon path is relative to the working directory. ImageIcon does not throw
                // when the file is missing, so the button is still created.
                lButton[i] = new JButton(new ImageIcon("images/icones/" + libelle[i] + ".png"));
                barreOutil.add(lButton[i]);
                lButton[i].setToolTipText(libelle[i]);
                lButton[i].addActionListener(new ActionDispatcher(libelle[i], this));
            }
        }
        contentPane.add(barreOutil, BorderLayout.NORTH);
    }

    /**
     * Creates the charts panel
     *
     * @return panel containing charts
     */
    private JPanel createChartsPanel() {
        JPanel mainPanel = new JPanel();
        mainPanel.setLayout(new BorderLayout());
        JPanel indicatorsPanel = new JPanel();
        // One grid row per statistic label, matching the number of check boxes.
        indicatorsPanel.setLayout(new GridLayout(TweetAnalyzer.statLabels.length, 1));
        indicatorsPanel.setPreferredSize(new Dimension(200, 300));
        indicatorsPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.GRAY, 2), "Select indicators:"));

        indicatorBoxes = new JCheckBox[TweetAnalyzer.statLabels.length];

        for (int x = 0; x < indicatorBoxes.length; x++) {
            // Only the first indicator starts out checked, so only its series is charted after a
            // start unless the user changes the boxes.
            indicatorBoxes[x] = new JCheckBox(TweetAnalyzer.statLabels[x], (x == 0));
            // The box's index is passed so that its action can chart the series at the same index.
            indicatorBoxes[x].addActionListener(new ActionDispatcher("charts", this, x, indicatorBoxes[x]));
            indicatorsPanel.add(indicatorBoxes[x]);
        }
        mainPanel.add(new JScrollPane(indicatorsPanel, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER), BorderLayout.WEST);

        chartPanel = new ChartWrapper("", "", "");
        JPanel chartsPanel = new JPanel();
        chartsPanel.setLayout(new BorderLayout());
        chartsPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.GRAY, 2), "Chart view: (right click for more options)"));
        chartsPanel.add(chartPanel.getChartPanel());

        mainPanel.add(chartsPanel);
        return mainPanel;
    }

    /**
     * Does nothing on window opened
     *
     * @param event
     */
    @Override
    public final void windowOpened(WindowEvent event) {

    }

    /**
     * On window closing, ask stop the capture before exit if it is running
     *
     * @param event
     */
    @Override
    public final void windowClosing(final WindowEvent event) {
        // Asks for confirmation only while a capture runs. With no capture running, the window is
        // disposed at once.
        if (collector != null && collector.isRunning()) {
            int response = JOptionPane.showConfirmDialog(this,
                    "Warning, a capture is in progress.\n"
                    + "Do you really want to stop the process?",
                    "Warning: Capture in progress",
                    JOptionPane.YES_NO_OPTION);

            switch (response) {
                case JOptionPane.YES_OPTION:
                    // Yes stops the capture, which also closes the output file, and then falls
                    // through to dispose.
                    this.toggleCapture();
                    break;
                default:
                    // Any other answer, including closing the dialog, leaves the window open and
                    // the capture running.
                    return;
            }
        }
        // Disposing the window fires windowClosed, which ends the program.
        dispose();
    }

    /**
     * Exit after window is closed
     *
     * @param event
     */
    @Override
    public final void windowClosed(WindowEvent event) {
        // Ends the JVM, including a CaptureThread that may still be sleeping.
        System.exit(0);
    }

    /**
     * Does nothing on window iconified
     *
     * @param event
     */
    @Override
    public final void windowIconified(WindowEvent event) {

    }

    /**
     * Does nothing on window deiconified
     *
     * @param event
     */
    @Override
    public final void windowDeiconified(WindowEvent event) {

    }

    /**
     * Does nothing on window activated
     *
     * @param event
     */
    @Override
    public final void windowActivated(WindowEvent event) {

    }

    /**
     * Does nothing on window deactivated
     *
     * @param event
     */
    @Override
    public final void windowDeactivated(WindowEvent event) {

    }

    /**
     * Sets the font size of all text fields to a given value
     *
     * @param fontSize new font size
     */
    private void setFontSize(int fontSize) {
        // Writes the shared static size and then gives a new Font to the six areas listed below.
        this.fontSize = fontSize;
        statsArea.setFont(new Font("Sans-Serif", Font.PLAIN, this.fontSize));
        connectionArea.setFont(new Font("Sans-Serif", Font.PLAIN, this.fontSize));

        bestTweetsArea.setFont(new Font("Sans-Serif", Font.PLAIN, this.fontSize));
        activeUsersArea.setFont(new Font("Sans-Serif", Font.PLAIN, this.fontSize));
        hashtagsArea.setFont(new Font("Sans-Serif", Font.PLAIN, this.fontSize));
        linksArea.setFont(new Font("Sans-Serif", Font.PLAIN, this.fontSize));
    }

    /**
     * Increases the font size by one unit
     */
    public final void increaseFontSize() {
        // No bound is checked, in either this method or decreaseFontSize.
        setFontSize(fontSize + 1);
    }

    /**
     * Decreases the font size by one unit
     */
    public final void decreaseFontSize() {
        // Repeated calls can reach zero or a negative size, which is passed on to Font as it is.
        setFontSize(fontSize - 1);
    }

    /**
     * Hides or shows the text analysis tabs
     *
     * @param hidden true to hide the text analysis tabs, false to show them
     */
    public final void setTextAnalysisHidden(boolean hidden) {
        // Equivalent to textTabs.setVisible(!hidden).
        if (hidden) {
            textTabs.setVisible(false);
        } else {
            textTabs.setVisible(true);
        }
    }

    /**
     * Opens browser on this project website
     */
    public static void openWebsite() {
        try {
            URI uri = new URI("http://project.example/thots-analytics");
            // Returns silently when desktop browsing is unsupported. A bad URI or a browse failure
            // only prints a stack trace.
            if (!Desktop.isDesktopSupported()) {
                return;
            }
            Desktop desktop = Desktop.getDesktop();
            desktop.browse(uri);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Opens a dialog box for output file selection
     */
    public final void chooseOutputFile() {
        JFileChooser fileChooser = new JFileChooser();
        // Modal save dialog. Any result other than approve leaves the current path unchanged.
        int resultat = fileChooser.showSaveDialog(this);
        String texte;

        if (resultat == JFileChooser.APPROVE_OPTION) {
            outputField.setText(fileChooser.getSelectedFile().getAbsolutePath());
            texte = outputField.getText();
            // Compares the last four characters, case-sensitively, with ".csv". For example,
            // "/home/u/data" ends in "data" and becomes "/home/u/data.csv", while "out.CSV"
            // becomes "out.CSV.csv".
            texte = texte.substring(texte.length() - 4, texte.length());

            if (!texte.equals(".csv")) {
                outputField.setText(outputField.getText() + ".csv");
            }
        }
    }

    /**
     * Checks if the period of capture is elapsed or not
     *
     * @param timeElapsed time elapsed
     * @return true if time elapsed, false else
     */
    public final boolean isElapsed(double timeElapsed) {
        // Converts hours to minutes, the unit CaptureThread counts in: "2" gives 120. With a
        // frequency of 7, the thread's elapsed time goes 7, 14, ... 119, 126, so the last update
        // shows 126 minutes and 105% before the capture stops.
        double period = Double.parseDouble(periodField.getText()) * 60d;
        if (timeElapsed >= period) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Validates user inputs before starting the capture
     *
     * @return true of inputs are valid, false else
     */
    private boolean validateInputs() {
        // All problems are collected into one message so the user sees every failing field in a
        // single dialog.
        String message = "";

        // Only an exactly empty text fails here; a field holding only spaces passes.
        if (languageField.getText().equals("")) {
            message += "- You have to set Langages for the collect\n";
        }
        if (keywordsField.getText().equals("")) {
            message += "- You have to set Keywords or/and Hashtags\n";
        }

        try {
            // Requires an integer, so "1.5" is rejected even though isElapsed and updateStats
            // could parse it. Non-numbers throw NumberFormatException, and zero or negative values
            // throw explicitly; both lead to the same message.
            int period = Integer.parseInt(periodField.getText());
            if (!(period > 0)) {
                throw new Exception();
            }
        } catch (Exception e) {
            message += "- Collecting period must be a positive integer\n";
        }

        try {
            int frequency = Integer.parseInt(frequencyField.getText());
            if (!(frequency > 0)) {
                throw new Exception();
            }
        } catch (Exception e) {
            message += "- Frequence of stats updates must be a positive integer\n";
        }

        if (!message.equals("")) {
            JOptionPane.showMessageDialog(this, "The capture could not be started !\nPlease, check the following point(s):\n" + message, "Capture could not be started", JOptionPane.ERROR_MESSAGE);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Starts or stops the capture / data analysis
     */
    public final void toggleCapture() {
        // The running case stops the capture; otherwise a new one starts. CaptureThread also calls
        // this method when the period ends, and then it runs on that thread.
        if (collector != null && collector.isRunning()) {
            collector.stop();
            connectionArea.append(new Date() + "\tDeconnexion from the server !\n");
            // Only sets the thread's flag. A thread still sleeping wakes later, sees the flag, and
            // skips both updateStats and its own call back into this method.
            captureThread.requestStop();
            // Closed after collector.stop, so the writer is still open while the collector is
            // being stopped.
            fileOutput.getWriter().close();
            startButton.setText("Start capture");
            return;
        }

        if (validateInputs()) {
            // Set when the file exists and cleared only by Yes. Any other answer returns, so
            // reaching the check below means the file is new or the user accepted overwriting it.
            boolean override = false;
            File file = new File(outputField.getText());

            //Starting capture
            if (file.exists()) {
                override = true;
                int response = JOptionPane.showConfirmDialog(this, "Warning, the output file already exists !\n"
                        + "Do you want to override its content?",
                        "Warning: File exists",
                        JOptionPane.YES_NO_OPTION);

                switch (response) {
                    case JOptionPane.YES_OPTION:
                        override = false;
                        break;
                    default:
                        return;

                }
            }

            if (!override) {
                startButton.setText("Stop capture");
                capturedArea.setText("");
                // The header for the rows updateStats appends: elapsed minutes, progress, minutes
                // left, then one column per statistic.
                statsArea.setText("Minutes\tProgress.\ttimeLeft\tTweets\t#Tweets\tRTWeets\t#RTWeets\tUsers\t#Users\tTw/User\t#Tw/User\tRT/User\t#RT/User\tTps2Tw\t#Tps2Tw\tTps2RTw\t#Tps2RTw\t\n");
                connectionArea.append(new Date() + "\tOpening connexion with the server !\n");
                fileOutput = new TextFile(outputField.getText(), 'w');
                activeUsersArea.setText("");
                hashtagsArea.setText("");
                linksArea.setText("");
                bestTweetsArea.setText("");

                // A new analyzer is made for each capture, given this frame, and configured before
                // it is started.
                collector = new TweetAnalyzer(this);
                collector.setLanguages(splitSemicolon(languageField.getText()));
                collector.setKeywords(splitSemicolon(keywordsField.getText()));
                collector.setGeoFilter(geoCombo.getSelectedIndex());
                collector.start();
                // Clears every chart series, including those from a previous capture.
                chartPanel.clear();

                // Adds back the series of each checked box, now taken from the new collector. This
                // works because collector is no longer null.
                for (int x = 0; x < indicatorBoxes.length; x++) {
                    setIndicatorSelected(x, indicatorBoxes[x].isSelected());
                }

                // Safe to parse as an integer because validateInputs has already accepted this
                // field.
                captureThread = new CaptureThread(this, Integer.parseInt(frequencyField.getText()));
                captureThread.start();
            }
        }
    }

    /**
     * Appends a Tweet to the output, both to csv file and log display
     *
     * @param tweet Tweet to be appended
     */
    public final void appendTweet(Tweet tweet) {
        // The tweet's string form is used both as the CSV line and as the log line.
        fileOutput.getWriter().println(tweet);
        capturedArea.append(tweet + "\n");

        // Once over the limit, the log keeps only its last two thirds. For example, 100,050
        // characters lose the first 33,350 and keep 66,700. The cut may fall in the middle of a
        // line.
        if (capturedArea.getText().length() > maxLogLength) {
            capturedArea.setText(capturedArea.getText().substring(
                    capturedArea.getText().length() / 3, capturedArea.getText().length()));
        }
    }

    /**
     * Updates statistics display
     */
    public final void updateStats(double elapsed) {
        // Example: a period of 2 hours is 120 minutes, so an elapsed time of 30 gives a progress
        // of 25.0 and a time left of 90.0.
        double period = Double.parseDouble(periodField.getText()) * 60d;
        double progress = elapsed / period * 100d;
        // Cut to five characters, so 8.3333333 shows as "8.333" and 33.333333 as "33.33".
        String stringProgress = truncate(String.valueOf(progress), 5);
        String stats = elapsed + "\t" + stringProgress + "%\t" + (period - elapsed);
        // The returned array is read by the same index as statLabels. Each statistic's last value
        // is cut to eight characters.
        DataSeries[] series = this.collector.updateStatistics();

        for (int x = 0; x < TweetAnalyzer.statLabels.length; x++) {
            stats += "\t" + truncate("" + series[x].getLastValue(), 8);
        }

        // Every dot becomes a comma after truncation, so "25.0" shows as "25,0".
        statsArea.append(stats.replace(".", ",") + "\n");
        // Moving the caret to the end scrolls the area to the newest row.
        statsArea.setCaretPosition(statsArea.getText().length());

        bestTweetsArea.setText("");
        ArrayList<Tweet> bestTweets = collector.getTopTweets();
        for (Tweet bestTweet : bestTweets) {
            // Lists every tweet returned, each as "(retweet count) text", with no topCount limit.
            bestTweetsArea.append("(" + bestTweet.getRetweetCount() + ") " + bestTweet.getText() + "\n");
        }

        activeUsersArea.setText("");
        ArrayList<UserStats> users = collector.getUsers();

        // Stops at topCount or at the end of the list, whichever comes first.
        for (int v = 0; (v < topCount && v < users.size()); v++) {
            activeUsersArea.append("@" + users.get(v).getScreenName() + "(" + users.get(v).getTweetCount() + ")" + "\n");
        }

        hashtagsArea.setText("");
        ArrayList<WordCount> hashtags = collector.getHashtags();

        for (int v = 0; (v < topCount && v < hashtags.size()); v++) {
            hashtagsArea.append("#" + hashtags.get(v).getWord() + "(" + hashtags.get(v).getCount() + ")\n");
        }

        linksArea.setText("");
        ArrayList<WordCount> urls = collector.getUrls();

        for (int v = 0; (v < topCount && v < urls.size()); v++) {
            linksArea.append("http://" + urls.get(v).getWord() + "(" + urls.get(v).getCount() + ")\n");
        }
    }

    /**
     * Selects a stat indicator for displaying on chart
     *
     * @param index index of stat to be displayed
     * @param selected true if checkbox is selected, false else
     */
    public final void setIndicatorSelected(int index, boolean selected) {
        // Does nothing before the first capture. After a stop, the last collector is still set, so
        // boxes keep adding or removing its series.
        if (this.collector != null) {
            if (selected) {
                // The index must be within the collector's chart array. The boxes are built from
                // statLabels, so both are expected to have the same length.
                this.chartPanel.addSeries(this.collector.getCharts()[index].getSeries());
            } else {
                this.chartPanel.removeSeries(this.collector.getCharts()[index].getSeries());
            }
        }
    }
}
