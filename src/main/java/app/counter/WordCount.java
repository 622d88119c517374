package app.counter;

// application de comptage de mots

// The WordCount class encapsulates a String and a counter
public final class WordCount implements Comparable
{
	private String word;
	private int count;
	
	
	// il facilite la manipulation des informations a traiter --> creer un objet dont on a connaissance du mot et du nombre de reptitions
	
	
	private WordCount(String w, int initialCount) {
		word=w;
		count = initialCount;
	}
	
	//WordCounter.countWord(String word) ->
	public WordCount(String w)
	{
		// Starts at 1 because WordCounter creates an instance only on a word's first occurrence.
		this(w, 1);
	}
	
	/** Returns the word */
	public final String getWord()
	{
		return word;
	}
	
	/** Returns the count */
	public final int getCount()
	{
		return count;
	}
	
	/** Orders words by descending count */
	@Override
	public final int compareTo (Object o) 
	{
		WordCount w = (WordCount) o;
		if (count < w.count)
			return 1;
		if (count > w.count)
			return -1;
		return 0;
	}
	
	/** Increments the count  */
	public final void increment(){
		
		count++;
	}
}
