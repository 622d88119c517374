/*
 * Runs the live tweet analysis. start builds a twitter4j stream filtered by keywords and optional
 * languages, and each status it delivers reaches processTweet through a TweetListener.
 * processTweet applies the geo filter, then updates running totals, per-user stats, the hashtag
 * and URL counters and a top-tweets list, and shows the tweet on the MainFrame. updateStatistics
 * is called separately and turns the totals into one new point per statistic, measured against the
 * totals saved at its previous call. dataSeries, totals and charts all share the statLabels
 * indices.
 */
package app.twitter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;

import twitter4j.FilterQuery;
import twitter4j.HashtagEntity;
import twitter4j.TwitterStream;
import twitter4j.TwitterStreamFactory;
import twitter4j.URLEntity;
import twitter4j.conf.ConfigurationBuilder;

import app.counter.WordCounter;
import app.ui.MainFrame;

// The TweetAnalyzer class listens to the Twitter stream and computes statistics

public final class TweetAnalyzer 
{
	// Twitter keys
	public static String consumerKey = "";
	public static String consumerSecret = "";
	public static String accessToken = "";
	public static String tokenSecret = "";
	
	/**
	 * The constructor copies the static keys into this builder, so they have to be assigned
	 * (WordCounter.checkConfig does this) before a TweetAnalyzer is created.
	 */
	private ConfigurationBuilder configBuilder;
	private TwitterStream stream;
	private boolean running;
	private String[] languages;
	private String[] keywords;
	/**
	 * 1 keeps only tweets that have a location, 2 keeps only tweets without one, and any other
	 * value, including the default 0, keeps all tweets.
	 */
	private int geoFilter;
	
	// Labels of the statistics computed by the analyser
	public static final String[] statLabels =
		{
				"NB_TWEETS_TOTAL",		// 0
				"NB_TWEETS_NEW",		// 1
				"NB_RTWEETS_TOTAL",		// 2
				"NB_RTWEETS_NEW",		// 3
				"NB_USERS_TOTAL",		// 4
				"NB_USERS_NEW",			// 5
				"MOY_TWEET_TOTAL",		// 6
				"MOY_TWEET_NEW",		// 7
				"MOY_RTWEET_TOTAL",		// 8
				"MOY_RTWEET_NEW",		// 9
				"TMPS_TWEETS_TOTAL",	// 10
				"TMPS_TWEETS_NEW",		// 11
				"TMPS_RTWEETS_TOTAL",	// 12
				"TMPS_RTWEETS_NEW"		// 13
		};
	
	// Running counters
	private Tweet lastTweet;
	private Tweet lastRetweet;
	private DataSeries[] dataSeries;
	/**
	 * totals holds each statistic's current value; previousTotals holds the values saved at the
	 * last updateStatistics call, and the NEW entries are differences from it.
	 */
	private double[] totals;
	private double[] previousTotals;
	private ChartWrapper[] charts;
	/**
	 * Maps each screen name to its UserStats; its size is the divisor for the per-user averages.
	 */
	private Hashtable usersByName;	
	
	// Hashtag and Url occurences counters
	private WordCounter hashtagCounter;
	private WordCounter urlCounter;
	
	// Top tweets
	private ArrayList topTweets;
	
	// Display
	private MainFrame display;
	
	// TweetAnalyzer constructor
	public TweetAnalyzer(MainFrame display) 
	{
		// Set up connexion informations
		configBuilder = new ConfigurationBuilder();
		configBuilder.setDebugEnabled(true);
		configBuilder.setOAuthConsumerKey(consumerKey);
		configBuilder.setOAuthConsumerSecret(consumerSecret);
		configBuilder.setOAuthAccessToken(accessToken);
		configBuilder.setOAuthAccessTokenSecret(tokenSecret);
		
		// Set display
		this.display = display;
		
		// Set counts
		lastTweet = null;
		lastRetweet = null;
		
		// Set statistics
		dataSeries = new DataSeries[TweetAnalyzer.statLabels.length];
		totals = new double[TweetAnalyzer.statLabels.length];
		previousTotals = new double[TweetAnalyzer.statLabels.length];
		charts = new ChartWrapper[TweetAnalyzer.statLabels.length];
	
		for (int i=0; i < TweetAnalyzer.statLabels.length; i++)
		{
			totals[i] = 0.0;
			previousTotals[i] = 0.0;
			dataSeries[i] = new DataSeries();
			charts[i] = new ChartWrapper(TweetAnalyzer.statLabels[i], TweetAnalyzer.statLabels[i], "time", TweetAnalyzer.statLabels[i]);
		}
		
		usersByName = new Hashtable();	
		
		// Set Hashtag counter and Url counter
		hashtagCounter = new WordCounter();
		urlCounter = new WordCounter();
		
		// Init top tweets
		topTweets = new ArrayList();
		
		//set loop
		running = false;
	}
	
	public final void setGeoFilter(int filter) 
	{
		geoFilter = filter;
	}
	
	public final ChartWrapper[] getCharts()
	{
		return charts;
	}
	
	public final boolean isRunning()
	{
		return running;
	}
	
	public final void setLanguages(String[] languages) 
	{
		this.languages = languages;
	}
	
	public final void setKeywords(String[] keywords) 
	{
		this.keywords = keywords;
	}
	
	/**
	 * Each call builds a new stream from the builder; run starts filtering and only then marks the
	 * analyzer running.
	 */
	public final void start(){
		
		stream = new TwitterStreamFactory(configBuilder.build()).getInstance();
		
	    stream.addListener(new TweetListener(this));
	    run();
	   
	}
	
	 private void run()
	 {
	    FilterQuery filter = new FilterQuery();
	    
	    if (languages != null)
	    	filter.language(languages);
	    
	    // Keywords are passed even if setKeywords was never called, whereas languages are applied
	    // only when set.
	    filter.track(keywords);
	    stream.filter(filter);
	    running = true;
	 }
	 
	  
	 public final void stop()
	 {
		 stream.shutdown();
		 running = false;
	 }
	 
	
	 public final ArrayList getUsers()
	 {
		 ArrayList users = new ArrayList();
		 
		 if (usersByName.size() == 0)
			 return users;
		 
		 Hashtable temp;	 
		 // Iterates over a shallow copy so that users added by processTweet meanwhile do not
		 // disturb the loop; the result is sorted with the most active user first.
		 temp=(Hashtable)usersByName.clone();
		 String userName;
		 
		 for (Iterator iterator = temp.keySet().iterator(); iterator.hasNext();) {
			 userName = (String) iterator.next();
			 users.add(temp.get(userName));
		 }
		
		 
		 Collections.sort(users);
		 return users;
	 }
	 
	 public final ArrayList getHashtags()
	 {
		 return hashtagCounter.getSortedWords();
	 }
	 
	 public final ArrayList getUrls()
	 {
		 return urlCounter.getSortedWords();
	 }
	 
	 public final ArrayList getTopTweets()
	 {
		 return (ArrayList)this.topTweets.clone();
	 }
	 
	 public final void processTweet(Tweet tweet)
	 {
		boolean inFilter = true;
		
		if (geoFilter == 1 && tweet.getLocation() == null)
			inFilter = false;
		else if (geoFilter == 2 && tweet.getLocation() != null)
			inFilter = false;
		
		if (inFilter) {
			UserStats user;
			 
			 // Increase tweet counters
			 totals[0]++;
			 if (tweet.isRetweet())
				 totals[2]++;
			 
			 // Adds the user in the table, if not in
			 if ((user = (UserStats)usersByName.get(tweet.getUser())) == null)
			 {
				 // The first tweet from a screen name creates its UserStats and raises the
				 // distinct-user total at index 4.
				 user = new UserStats(tweet.getUser());
				 usersByName.put(tweet.getUser(), user);	
				 totals[4]++;
			 }
			 
			 // Increase user's tweet counters
			 user.incrementTweets();
			 if (tweet.isRetweet())
					user.incrementRetweets();
			 
			 // Compute average time
			 if (lastTweet == null)
				 lastTweet = tweet;
			 else 
			 {
				 // Gaps are summed: tweets 4 s and then 6 s apart add 4 and then 6. Retweets do
				 // the same at index 12, measured only against the previous retweet.
				 totals[10] += tweet.secondsBetween(lastTweet);
				 lastTweet = tweet;
			 }
			 
			 // Compute retweet average time
			 if (tweet.isRetweet())
			 {
				 if (lastRetweet == null)
					 	lastRetweet = tweet;
				 else 
				  {
					 totals[12] += tweet.secondsBetween(lastRetweet);
					 lastRetweet = tweet;
				  }
			 }
			 
			 HashtagEntity[] hashTagList = tweet.getHashtags();
			 for (int i = 0; i < hashTagList.length; i++)
				 hashtagCounter.countWord(hashTagList[i].getText());
			 
			 URLEntity[] urlList = tweet.getUrls();  
			 for (int i = 0; i < urlList.length; i++)
				 urlCounter.countWord(urlList[i].getDisplayURL());
			 
			 // Manage top tweets
			 int foundIndex = topTweets.indexOf(tweet);
			  
			 // Only tweets with a positive retweet count are added. Because retweets share the
			 // original's id, indexOf finds an entry that an earlier retweet of the same original
			 // created.
			 if (foundIndex == -1 && tweet.getRetweetCount() > 0)
			 {
				 // Tweet not already in the top tweets list
				 if (topTweets.size() < MainFrame.topCount) // top list not full yet
			     {
					 topTweets.add(tweet);
					 Collections.sort(topTweets);
			     }
				 else if (tweet.getRetweetCount() > ((Tweet)topTweets.get(topTweets.size()-1)).getRetweetCount())
				 {
					// The list stays sorted by descending retweet count, so the last entry is the
					// weakest: a full list 9, 5, 2 that receives a tweet with 4 drops 2 and
					// becomes 9, 5, 4.
					topTweets.remove(topTweets.size()-1);
				    topTweets.add(tweet);
				    Collections.sort(topTweets);
				 }
			 }
			 else if (foundIndex != -1)
			 {
				 // Tweet already in the top tweets list => update retweet counter
				((Tweet)topTweets.get(foundIndex)).setRetweetCount(tweet.getRetweetCount());
				Collections.sort(topTweets);
			 }
			 
			 display.appendTweet(tweet);
		}
	 }
	 
	 // Sum of the tweet counts of all users
	 private double totalUserTweets()
	 {
		 if (usersByName.size() == 0)
			 return 0.0;
		 
		 Hashtable temp = (Hashtable)usersByName.clone();
		 double sum = 0.0;
		 for (Object userName : temp.keySet())
			 sum += ((UserStats)temp.get(userName)).getTweetCount();
		 return sum;
	 }
	 
	 // Sum of the retweet counts of all users
	 private double totalUserRetweets()
	 {
		 if (usersByName.size() == 0)
			 return 0.0;
		 
		 Hashtable temp = (Hashtable)usersByName.clone();
		 double sum = 0.0;
		 for (Object userName : temp.keySet())
			 sum += ((UserStats)temp.get(userName)).getRetweetCount();
		 return sum;
	 }
	 
	 // Computes the statistics since the previous call and adds them to the data series and charts
	public final DataSeries[] updateStatistics()
	{
		int i;
		
		// Tweets
		totals[1] = totals[0] - previousTotals[0];
		// Each NEW entry is the growth since the previous call, so totals of 10 and then 15 give
		// 5. These differences have to be taken before the final loop copies totals into
		// previousTotals.
		dataSeries[0].addValue(totals[0]);
		dataSeries[1].addValue(totals[1]);
		
		// Retweets
		totals[3] = totals[2] - previousTotals[2];
		dataSeries[2].addValue(totals[2]);
		dataSeries[3].addValue(totals[3]);
		
		// Users
		totals[5] = totals[4] - previousTotals[4];
		dataSeries[4].addValue(totals[4]);
		dataSeries[5].addValue(totals[5]);
		
		// Average tweets per user
		totals[6] = totalUserTweets();
		totals[7] = totals[6] - previousTotals[6];
		// With no users yet, 0/0 gives NaN, which DataSeries records as 0.
		dataSeries[6].addValue(totals[6] / usersByName.size());
		dataSeries[7].addValue(totals[7] / usersByName.size());
		
		// Average retweets per user
		totals[8] = totalUserRetweets();
		totals[9] = totals[8] - previousTotals[8];
		dataSeries[8].addValue(totals[8] / usersByName.size());
		dataSeries[9].addValue(totals[9] / usersByName.size());
		
		// Average time between tweets
		double averageTweetTime = totals[10] / totals[0];
		// Index 10 keeps the raw sum of gaps while the chart gets that sum divided by the tweet
		// count. The NEW value divides the gap growth by the new tweet count, so 30 s over 5 new
		// tweets gives 6.
		totals[11] = totals[10] - previousTotals[10];
		dataSeries[10].addValue(averageTweetTime);
		dataSeries[11].addValue(totals[11] / totals[1]);
		
		// Average time between retweets
		double averageRetweetTime = totals[12] / totals[2];
		totals[13] = totals[12] - previousTotals[12];
		dataSeries[12].addValue(averageRetweetTime);
		dataSeries[13].addValue(totals[13] / totals[3]);
		
		// Update charts
		for (i=0; i < TweetAnalyzer.statLabels.length; i++)
		{
			previousTotals[i] = totals[i];
			// The x coordinate is the series length, so the points land at 1, 2, 3 and so on, one
			// per call.
			charts[i].addPoint(dataSeries[i].getSize(), dataSeries[i].getLastValue());
		}
		
		return dataSeries;
	}
}
