/*
 * Turns presses on the board into three pending inputs: a flavour index, a green flag and a red
 * flag, which the Board reads through this listener's fields. Mouse presses are tested against the
 * flavour circles and the button strip. Keys 1 to 5 pick flavours 0 to 4, and Enter and Backspace
 * stand in for the two buttons. Both buttons count only while the order holds a scoop.
 */
package dev.solroto.bote;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class kListener extends MouseAdapter implements KeyListener {
	int flavor = -1;
	boolean green;
	boolean red;

	// Places as Etch.render draws them: the flavour circles, and the buttons' strip above the dark bar
	@Override
	public void mousePressed( MouseEvent e ) {
		Board b = (Board) e.getComponent();
		// On a 600-high board this gives 450 + 75 - 50 = 475, the top of each circle's bounding
		// square, and radius 50, so each centre's y is 525.
		int top = (3 * (b.HEIGHT / 4) + (b.HEIGHT / 8)) - (b.HEIGHT / 12);
		int radius = b.HEIGHT / 12;

		for( int flavorNum = 0; flavorNum < b.etch.flavors.length; ++flavorNum ) {
			// The centre x of circle n is 16 per gap before it, plus WIDTH/6 per earlier circle,
			// plus the radius; for flavour 0 on a 600-wide board that is 66.
			int dx = e.getX() - (((flavorNum + 1) * 16) + (flavorNum * b.WIDTH / 6) + radius);
			int dy = e.getY() - (top + radius);
			if( dx * dx + dy * dy <= radius * radius ) flavor = flavorNum;
		}

		// The strip runs from 50 above the circles' top to 3/4 of the height, which is 425 to 449
		// on a 600 board.
		if( b.order.size() > 0 && e.getY() >= top - 50 && e.getY() < 3 * (b.HEIGHT / 4) ) {
			if( e.getX() >= b.WIDTH - 100 && e.getX() < b.WIDTH - 10 ) green = true;
			if( e.getX() >= b.WIDTH - 200 && e.getX() < b.WIDTH - 110 ) red = true;
		}
	}

	@Override
	public void keyPressed( KeyEvent e ) {
		Board b = (Board) e.getComponent();
		int key = e.getKeyCode();

		if( key >= KeyEvent.VK_1 && key <= KeyEvent.VK_5 ) flavor = key - KeyEvent.VK_1;
		if( b.order.size() > 0 ) {
			if( key == KeyEvent.VK_ENTER ) green = true;
			if( key == KeyEvent.VK_BACK_SPACE ) red = true;
		}
	}

	@Override
	public void keyReleased( KeyEvent e ) {}

	@Override
	public void keyTyped( KeyEvent e ) {}
}
