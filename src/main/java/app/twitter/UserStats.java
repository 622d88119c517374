/*
 * Counts one user's tweets and retweets, keyed by screen name; both counts start at zero and only
 * ever increase.
 */
package app.twitter;

// UserStats is a class which manage Twitter users' statistics
public final class UserStats implements Comparable 
{
	private String screenName;
	private int tweetCount;
	private int retweetCount;
	
	private UserStats(String screenName, int tweetCount, int retweetCount)
	{	
		this.screenName = screenName;
		this.tweetCount = tweetCount;
		this.retweetCount = retweetCount;
	}
	
	public UserStats(String screenName)
	{	
		this(screenName, 0, 0);
	}
	
	public final int getRetweetCount()
	{
		return this.retweetCount;
	}
	
	public final int getTweetCount()
	{
		return this.tweetCount;
	}
	
	public final String getScreenName() {
		return this.screenName;
	}
	
	public final void incrementTweets(){
		
		tweetCount++;
	}
	
	public final void incrementRetweets(){
		
		retweetCount++;
	}


	/**
	 * Sorts by descending tweet count, so the most active user comes first; retweets play no part
	 * in the order.
	 */
	public final int compareTo(Object o)
	{
		UserStats user = (UserStats) o;
		if (tweetCount < user.tweetCount)
			return 1;
		if (tweetCount > user.tweetCount)
			return -1;
		return 0;
	}
}
