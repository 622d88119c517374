/*
 * Turns a twitter4j Status into a plain value through fromStatus, keeping only what the analyzer
 * reads. equals compares the tweet id, which for a retweet is the original tweet's id, so every
 * retweet of one original matches the same entry. compareTo orders tweets by descending retweet
 * count.
 */
package app.twitter;

import java.util.Date;

import twitter4j.GeoLocation;
import twitter4j.HashtagEntity;
import twitter4j.Status;
import twitter4j.URLEntity;
import twitter4j.UserMentionEntity;

public final class Tweet implements Comparable
{
	// the id identifies a tweet, the one of the original tweet for a retweet
	private String tweetId;
	private GeoLocation location; 
	private Date createdAt;
	private String user;
	private String text;
	private boolean retweet;
	private int retweetCount;
	private HashtagEntity[] hashtags;
	private URLEntity[] urls;

	// from status
	
	public static Tweet fromStatus(Status status)
	{
		// The retweet count comes only from the retweeted status, so a plain tweet gets 0; user
		// mentions are passed in but the constructor does not keep them.
		return new Tweet(status.getRetweetedStatus() == null ? status.getId()+"" : status.getRetweetedStatus().getId() + "", 
						 status.getGeoLocation(),
						 status.getCreatedAt(),
						 status.getUser().getScreenName(),
						 status.getText().replace("\n", " "),
						 status.getRetweetedStatus() == null ? 0 : status.getRetweetedStatus().getRetweetCount(),
						 status.getHashtagEntities(),
						 status.getURLEntities(),
						 status.getUserMentionEntities());
	}
	
	private Tweet(String tweetId, GeoLocation loc, Date createdAt, String user, String text, int retweetCount, HashtagEntity[] hashtags, URLEntity[] urls, UserMentionEntity[] userMentions)
	{
		this.tweetId = tweetId;
		this.location = loc;
		this.createdAt = createdAt;
		this.user = user;
		this.text = text;
		this.retweet = false;
		this.retweetCount = retweetCount;
		
		// The retweet flag depends only on the "RT " text prefix, not on whether the status had a
		// retweeted status.
		if (text.startsWith("RT "))
			this.retweet = true;
		
		this.hashtags = hashtags;
		this.urls = urls;
	}
	
	public final GeoLocation getLocation()
	{
		return location;
	}
	
	public final String getUser()
	{
		return user;
	}
	
	public final String getText()
	{
		return text;
	}
	
	public final boolean isRetweet()
	{
		return retweet;
	}
	
	
	public final URLEntity[] getUrls() 
	{
		return urls;
	}
	
	
	public final HashtagEntity[] getHashtags()
	{
		return hashtags;
	}
	
	
	public final int getRetweetCount()
	{
		return retweetCount;
	}
	
	public final void setRetweetCount(int retweetCount)
	{
		this.retweetCount = retweetCount;
	}
	
	
	public final String toString() {
	return location + " \t " + createdAt + " \t @" + user + " \t " + text ;
	}
		
	public final int compareTo(Object o)
	{
		Tweet tweet = (Tweet) o;
		// Reverse order puts the most retweeted tweet first: counts 3 and 7 sort as 7 then 3, and
		// equal counts compare as 0.
		if (retweetCount < tweet.retweetCount)
			return 1;
		if (retweetCount > tweet.retweetCount)
			return -1;
		return 0;
	}
	
	public final boolean equals(Object t)
	{
		Tweet cmpTweet = (Tweet)t;
		return this.tweetId.equals(cmpTweet.tweetId);
	}
	
	public final double secondsBetween(Tweet t)
	{
		// Milliseconds are divided by 1000 before the absolute value is taken, which truncates
		// toward zero, so a 2500 ms gap gives 2 seconds.
		long deltaSeconds = Math.abs((this.createdAt.getTime() - t.createdAt.getTime())/1000);
		return deltaSeconds;
	}
}
