package app.io;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

// Class for text files
// mode 'w' opens for writing, mode 'r' opens for reading

public final class TextFile extends FileBase
{
	// TextFile Members
	private PrintWriter writer;
	private BufferedReader reader;
	
	// constructor
	public TextFile(String fileName, char mode) 
	{
		super(fileName);
		
		try {
			if (mode == 'w') 
			{
				
				reader=null;
				// FileWriter truncates an existing file.
				writer = new PrintWriter(new FileWriter(fileName));
			}
			else if (mode == 'r')
			{
				writer=null;
				reader = new BufferedReader(new FileReader(fileName));
			}
			
			else
			{
				writer = null; reader = null; // unknown mode: nothing is opened
			}
		} catch (IOException e) 
		{
			writer = null; reader = null;
		}
	}
	
	// getter
	public final BufferedReader getReader()
	{
		return reader;
	}
	
	// getter
	public final PrintWriter getWriter()
	{
		return writer;
	}
	
	/**
	 * Accepts null handles; close errors are dropped.
	 */
	public final void close() {
		try {
			if (writer != null)
				writer.close();
			if (reader != null)
				reader.close();
		} catch (IOException e) {
			// ignored
		}
		
	}
}
