/*
 * Builds the game window on the Swing event thread: a non-resizable frame holding one Board, sized
 * by pack to the board's preferred size and centred on screen.
 */
package dev.solroto.bote;

import java.awt.EventQueue;

import javax.swing.JFrame;

public class BotE extends JFrame {
	private static final long serialVersionUID = 1L;

	public BotE() {
		initUI("Alfonso's Ice Cream Shop");
	}

	void initUI( String title ) {
		add( new Board( title ) );
		setResizable( false );
		pack();

		setTitle( title );
		setLocationRelativeTo( null );
		setDefaultCloseOperation( JFrame.EXIT_ON_CLOSE );
	}

	public static void main( String[] args ) {
		EventQueue.invokeLater( () -> {
			final BotE frame = new BotE();
			frame.setVisible( true );
		} );
	}
}
