package app.io;

// FileBase class designs a general file, common properties to all the files
public abstract class FileBase 
{
	/**
	 * Takes the path but stores nothing; TextFile keeps its own reader or writer.
	 */
	public FileBase(String filepath) 
	{
	}
}
