/*
 * Loads a font and the image resources once, then draws a Board as either a centred title splash
 * or the game scene. render reads the board's ticket, order, customer number, time, money and
 * heart, and sets the board's live flag, which lets Board accept flavour input. Flavour numbers
 * stored in the ticket and order index the flavors array. scoop recolours the scoop sprite for a
 * flavour, and toBufferedImage turns loaded images into ones whose pixels and size can be read.
 */
package dev.solroto.bote;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.swing.ImageIcon;

public class Etch {
	Font font;
	
	ImageIcon background;
	ImageIcon scoopIcon;
	ImageIcon coneIcon;
	ImageIcon ticketIcon;
	ArrayList<ImageIcon> customers;

	Color vanilla = Color.decode("#fdf5c9");
	Color strawberry = Color.decode("#ffc5d9");
	Color chocolate = Color.decode("#6b3e26");
	Color mint = Color.decode("#c2f2d0");
	Color orange = Color.decode("#ffcb85");
	
	/**
	 * The array order fixes the flavour numbers 0 to 4 and the left-to-right order of the five
	 * swatches.
	 */
	Color[] flavors = { vanilla, strawberry, chocolate, mint, orange };

	public Etch() {
		try
		{
			final InputStream fontStream = Etch.class.getResourceAsStream("res/oj.ttf");
			font = Font.createFont(Font.TRUETYPE_FONT, fontStream);
		} catch( FontFormatException | IOException e)
		{
			e.printStackTrace();
			// Any failure to load the font ends the program.
			System.exit(0);
		}
		
		customers = new ArrayList<ImageIcon>();
		// Files c1 to c7 land at indices 0 to 6, the range of Board.custNumber.
		for( int i = 1; i < 8; ++i )
		{
			System.out.println("res/cust/c" + i + ".png");
			customers.add( new ImageIcon(Etch.class.getResource("res/cust/c" + i + ".png")) );
		}
		
		coneIcon = new ImageIcon(Etch.class.getResource( "res/cone.png" ) );
		scoopIcon = new ImageIcon(Etch.class.getResource( "res/scoop.png" ) );
		ticketIcon = new ImageIcon(Etch.class.getResource( "res/ticket.png" ) );
		background = new ImageIcon(Etch.class.getResource( "res/bg.jpeg" ) );
	}
	
	public void render( Graphics g, Board b )
	{
		b.live = true;
		
		g.drawImage( background.getImage(), -300, -300, null );
		
		Image cone = toBufferedImage( coneIcon.getImage() ).getScaledInstance( 12*16, 12*16, Image.SCALE_DEFAULT );
		// The 192-pixel cone sits at x = 600 - 208 = 392 and y = 450 - 208 = 242, leaving a
		// 16-pixel gap.
		g.drawImage( cone, b.WIDTH - 13*16, 3 * (b.HEIGHT/4) - 13*16, null );
		
		BufferedImage customer = toBufferedImage( customers.get( b.custNumber ).getImage() );
		Image scaledCustomer = customer.getScaledInstance( customer.getWidth()*4, customer.getHeight()*4, Image.SCALE_DEFAULT );
		// Scaled four times, the customer's bottom edge rests on y = 450, the top of the counter
		// strip.
		g.drawImage( scaledCustomer, 16, 3 * (b.HEIGHT/4) - customer.getHeight()*4, null );
		
		// Order scoops stack upward in 46-pixel steps from y = 212, just above the cone; ticket
		// scoops are half size and step 23 from y = 100.
		int sy = 3 * (b.HEIGHT/4) - 13*16 - 30;
		int cy = 100;
		Image ticket = toBufferedImage( ticketIcon.getImage() ).getScaledInstance( 192, 192, Image.SCALE_DEFAULT );
		g.drawImage( ticket, 16, 16, null );
		
		for( int s : b.ticket )
		{
			// scoop(orange) only supplies dimensions: halving the doubled sprite gives its loaded
			// size, and subtracting a quarter width centres it on x = 100.
			g.drawImage( scoop( flavors[s] ).getScaledInstance( ( scoop( orange ).getWidth( null ) / 2 ), ( scoop( orange ).getHeight( null ) / 2 ), Image.SCALE_DEFAULT ), 100 - (scoop( orange ).getWidth( null ) / 4), cy, null );
			cy -= 23;
		}
	
		for( int s : b.order )
		{
			// x = 392 + 96 - w/2 centres each full-size scoop over the cone's middle.
			g.drawImage( scoop( flavors[s] ), b.WIDTH - 13*16 + 96 - scoop( orange ).getWidth( null )/2, sy, null );
			sy -= 46;
		}
		
		// The panel with green and red squares shows only while the order holds at least one
		// scoop.
		if( b.order.size() > 0 )
		{
			g.setColor( Color.decode( "#333333" ) );
			g.fillRect(b.WIDTH - 210, (3 * (b.HEIGHT / 4) + (b.HEIGHT / 8)) - (b.HEIGHT / 12) - 60, 220, 100);
			
			g.setColor( Color.GREEN );
			g.fillRect(b.WIDTH - 100, (3 * (b.HEIGHT / 4) + (b.HEIGHT / 8)) - (b.HEIGHT / 12) - 50, 90, 90);
			
			g.setColor( Color.RED );
			g.fillRect(b.WIDTH - 200, (3 * (b.HEIGHT / 4) + (b.HEIGHT / 8)) - (b.HEIGHT / 12) - 50, 90, 90);
		}
			
		g.setColor( Color.decode( "#333333" ) );
		g.fillRect( 0, 3 * (b.HEIGHT / 4), b.WIDTH, b.HEIGHT / 4 );
		g.fillRect( b.WIDTH - 100, 0, 100, 100);
		
		int flavorNum = 0;
		for( Color f : flavors )
		{
			g.setColor( f );
			// Swatch i has a 100-pixel diameter and starts at x = (i+1)*16 + i*100, so the fifth
			// ends at 580; y = 450 + 75 - 50 = 475.
			g.fillOval(((flavorNum + 1) * 16) + (flavorNum * b.WIDTH / 6) , (3 * (b.HEIGHT / 4) + (b.HEIGHT / 8)) - (b.HEIGHT / 12), b.HEIGHT / 6, b.HEIGHT / 6 );
			++flavorNum;
		}
		
		// The stats are drawn in the top-right box, and still in the last swatch colour set by the
		// loop.
		g.drawString( String.valueOf(b.time), b.WIDTH - 100, 10 );
		g.drawString( "$" + b.money, b.WIDTH - 100, 30 );
		g.drawString( String.valueOf( b.heart ), b.WIDTH - 100, 50 );
		
		Toolkit.getDefaultToolkit().sync();
	}
	
	public void splash( Graphics g, Board b )
	{
		float size = 32; 
		g.setColor( Color.decode( "#009999" ) );
		g.setFont( font.deriveFont( size ) );

		// The text is centred horizontally by its measured width, and y is 300 - 16 = 284.
		g.drawString( b.title, b.WIDTH/2 - g.getFontMetrics(g.getFont()).stringWidth( b.title )/2, (int) (b.WIDTH/2 - size/2) );
		
		Toolkit.getDefaultToolkit().sync();
	}
	
	// Recolours the scoop sprite's placeholder pixels with the given flavour
	public Image scoop( Color c )
	{
		BufferedImage img = toBufferedImage( scoopIcon.getImage() );
		
		for( int x = 0; x < img.getWidth(); ++x )
		{
			for( int y = 0; y < img.getHeight(); ++y )
			{
				// Only pixels exactly matching the marker colour change; the result is doubled in
				// size.
				if( img.getRGB( x, y ) == Color.decode( "#ff08e8" ).getRGB() )
					img.setRGB( x, y, c.getRGB() );
			}
		}
		
		return img.getScaledInstance( img.getWidth() * 2, img.getHeight() * 2, Image.SCALE_DEFAULT );
	}
	
	public BufferedImage toBufferedImage( Image img )
	{
	    // Other images are drawn onto a new ARGB image of the same size so their pixels can be
	    // read and written.
	    if( img instanceof BufferedImage )
	    {
	        return( (BufferedImage) img );
	    }
	    else
	    {
	        BufferedImage bimage = new BufferedImage( img.getWidth( null ), img.getHeight( null ), BufferedImage.TYPE_INT_ARGB );
	        Graphics2D bGr = bimage.createGraphics();
	        bGr.drawImage( img, 0, 0, null );
	        bGr.dispose();

	        return( bimage );
	    }
	}
}
