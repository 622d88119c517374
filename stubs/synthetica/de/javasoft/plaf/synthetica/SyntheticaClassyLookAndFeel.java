// Stand-in for the Synthetica look and feel (commercial, served by no registry):
// a plain Metal look and feel, so that ThotS builds and its Theme menu runs.
package de.javasoft.plaf.synthetica;

import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * Picking this theme looks the same as the other two Synthetica themes.
 */
public class SyntheticaClassyLookAndFeel extends MetalLookAndFeel
{
	public SyntheticaClassyLookAndFeel()
	{
	}
}
