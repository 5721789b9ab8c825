package com.obderel.install;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

public class ReadImageFromJarFile
{
	/**
	 * Tries the name as a file path first, then as a class path resource. Returns null when both
	 * fail or when no image reader matches.
	 */
	public BufferedImage loadImage(String fileName)
	{
		BufferedImage buff = null;
		try
		{
			buff = ImageIO.read(new File(fileName));
		} catch (IOException e) {

			// Fall back to loading it as a class path resource
			try
			{
				// A missing resource gives a null stream, which ImageIO.read rejects with
				// IllegalArgumentException. ImageIO.read leaves the stream open, so it is closed here.
				try (InputStream resource = getClass().getClassLoader().getResourceAsStream(fileName))
				{
					buff = ImageIO.read(resource);
				}
			} catch (IllegalArgumentException illegalArgumentException) {
				illegalArgumentException.printStackTrace();
				System.out.println("Illegal Argument");
			} catch (IOException ioException) {
				ioException.printStackTrace();
				System.out.println("IO Error");
			}
		}
		return buff;

	} //end loadImage
}
