package app.counter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import app.io.TextFile;
import app.twitter.TweetAnalyzer;

// The WordCounter class uses a HashTable to keep count of the words

public class WordCounter 
{	
	private Hashtable counts = new Hashtable(); //table de hashage, mapping de dictionnaire de chaine de charcatere et registre
	
	// ajout d'un mot dans la table de hashage
	public final void countWord(String word) 
	{
		WordCount wc = (WordCount)(counts.get(word)); //on retourne le wordcount "associe" en precisant le mot
		if (wc == null)
			counts.put(word, new WordCount(word)); // creation d'un wordcount et mise en cache
		else
			wc.increment();
	}


	/**
	 * Hashtable key order is unspecified, so words with equal counts come out in no fixed order.
	 * The highest count comes first.
	 */
	public final ArrayList getSortedWords() 
	{
		ArrayList wordList = new ArrayList();
		for (Object key : counts.keySet())
			wordList.add(counts.get(key));	
		Collections.sort(wordList);
		
		return wordList;
	}
	
	//on parcourt les listes une a une (toutes les lignes)
	//readline pour lire la premiere ligne
	// stringTokenizer peut etre utile --> separateurs qu'on précise
	
	private static String readConfigValue(String configFilepath, String key, String separator) throws IOException
	{		
		// on verifie si la clef existe bien dans le fichier --> {si oui on retourne la valeur correspondante ou null dans le cas contraire}
		String line;
		TextFile configFile =  new TextFile(configFilepath, 'r');
		line = configFile.getReader().readLine();
		StringTokenizer tokenizer;
		
		while (line != null)
			{
				tokenizer = new StringTokenizer(line.replace(" ", ""), separator);
				int tokenCount = tokenizer.countTokens();	
				for (int i=0; i<tokenCount; i++){
					String token = tokenizer.nextToken();
					
					if (token.equals(key))
						{configFile.close();
						try {
							return tokenizer.nextToken();
						}catch (Exception e){
							return null;}						
						}
					
				}
			line =configFile.getReader().readLine();
			}
		configFile.close();
		return null;
	}
	
	/**
	 * Must run before TweetAnalyzer is built, because its constructor copies the static keys. Any
	 * missing key or read failure, including a file that could not be opened, shows the dialog and
	 * exits.
	 */
	public static void checkConfig(String filepath, String separator, JFrame frame)
	{
		// lecture du fichier de conf
	
		Boolean missing_args = false;
		String consumerKey, consumerSecret, accessToken, tokenSecret;
		
		try {
			consumerKey = WordCounter.readConfigValue(filepath, "consumerKey", separator);
			consumerSecret = WordCounter.readConfigValue(filepath, "consumerSecret", separator);
			accessToken = WordCounter.readConfigValue(filepath, "accessToken", separator);
			tokenSecret = WordCounter.readConfigValue(filepath, "tokenSecret", separator);
			
			if (consumerKey == null || consumerSecret == null || accessToken == null || tokenSecret == null )
			{
				missing_args = true;
			}
			else
			{
				TweetAnalyzer.consumerKey = consumerKey;
				TweetAnalyzer.consumerSecret = consumerSecret;
				TweetAnalyzer.accessToken = accessToken;
				TweetAnalyzer.tokenSecret = tokenSecret;
			}
		} catch (Exception e) {
			missing_args = true;
		}
		
		if (missing_args)
		{
			JOptionPane.showMessageDialog(frame, "You have to configure ThotS before using !\n" +
			"Please follow the following steps:\n" +
			"1) Go on https://apps.twitter.com/ and create a new app\n" +
			"2) Generate Keys and Access Tokens\n" +
			"    with permissions \"Read, Write and Access direct messages\"\n" +
			"3) Complete the configuration file at the ThotS root directory:\n" +
			"    conf/twitterAuth.config\n" + "4) Restart ThotS\n\n" +
			"Contact \"contact@support.example\" if you have any problem.", "Configuration file incomplete !", JOptionPane.ERROR_MESSAGE);
			
			System.exit(-1);
		}
	}
	
}
