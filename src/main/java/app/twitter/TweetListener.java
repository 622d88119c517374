/*
 * Connects the twitter4j stream to the analyzer: each incoming status is converted by
 * Tweet.fromStatus and passed straight to processTweet inside the callback.
 */
package app.twitter;

import twitter4j.StallWarning;
import twitter4j.Status;
import twitter4j.StatusDeletionNotice;
import twitter4j.StatusListener;

// The TweetListener class receives the statuses of the Twitter stream
// and forwards them to the analyzer

public final class TweetListener implements StatusListener 
{
    private TweetAnalyzer analyzer;
    
	// constructor
    public TweetListener(TweetAnalyzer analyser)
	{
		this.analyzer = analyser;
	}
	
	/**
	 * Deletion notices, scrub-geo notices and exceptions are ignored; only track-limitation and
	 * stall notices print a line.
	 */
	public final void onDeletionNotice(StatusDeletionNotice statusDeletionNotice) 
	{

	}

	public final void onTrackLimitationNotice(int numberOfLimitedStatuses) 
	{
		System.out.println("TROP LARGE !" + numberOfLimitedStatuses);
	}

	public final void onScrubGeo(long userId, long upToStatusId) 
	{

	}

	public final void onStallWarning(StallWarning warning) 
	{
		System.out.println("ALERTE !");
	}

	public final void onException(Exception e) 
	{
	}
	
	public final void onStatus(Status status){
		
		Tweet tweet = Tweet.fromStatus(status);
		analyzer.processTweet(tweet);
	}
	
}
