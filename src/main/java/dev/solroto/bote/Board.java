/*
 * Runs the game loop on its own thread and delegates all drawing to Etch. Each tick moves a
 * pending flavour from the listener into the order, creates a random ticket whenever none is open,
 * and resolves the send or trash flags. Sending compares the order with the ticket to add money or
 * remove a heart. Painting shows the splash while time is below 1000 and the game scene after
 * that, and drawing the scene sets live so flavour input starts to count. The lists are
 * copy-on-write because the loop thread changes them while painting iterates them.
 */
package dev.solroto.bote;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class Board extends JPanel implements Runnable {
	private static final long serialVersionUID = 1L;

	final int WIDTH = 600;
	final int HEIGHT = 600;
	final int DELAY = 100;

	kListener listener = new kListener();
	
	Etch etch;
	Thread timer;

	String title;
	List<Integer> ticket;
	List<Integer> order;
	int time;
	int money;
	int heart;
	int custNumber;
	boolean live;

	public Board(String title) {
		this.setPreferredSize(new Dimension(WIDTH, HEIGHT));
		this.setBackground(Color.decode("#cccccc"));

		this.setFocusable(true);
		this.addKeyListener(listener);
		this.addMouseListener(listener);
		this.addMouseMotionListener(listener);
		this.title = title;

		init();
	}

	private void init() {
		etch = new Etch();
		ticket = new CopyOnWriteArrayList<Integer>();
		order = new CopyOnWriteArrayList<Integer>();
		live = false;
		time = 60;
		money = 0;
		heart = 3;
	}

	private void tick() {
		// A flavour only counts once live is set, and resetting it to -1 means each new value adds
		// exactly one scoop.
		if( live && listener.flavor >= 0 ) {
			order.add(listener.flavor);
			listener.flavor = -1;
		}	
		
		// sendOrder clears the ticket, so the next tick draws a fresh one.
		if( ticket.size() == 0 ) createTicket();

		if(listener.green) sendOrder();
		if(listener.red) trashOrder();
		
		// time starts at 60, so the splash lasts 940 ticks, about 94 seconds at a 100 ms delay.
		++time;
	}

	public void createTicket() {
		Random rand = new Random();
		// scoops is 0 to 2, so the ticket gets 1 to 3 flavours, each 0 to 4 to index Etch.flavors;
		// custNumber 0 to 6 picks one of Etch's seven customers.
		int scoops = rand.nextInt(3);
		custNumber = rand.nextInt(7);
		
		while( ticket.size() < (scoops + 1) ) {
			ticket.add( rand.nextInt( 5 ) );
		}
		System.out.println( ticket );
	}

	public void sendOrder() {
		// List.equals compares element by element in sequence, so the right flavours stacked in a
		// different order still cost a heart.
		if( ticket.equals(order) ) {
			++money;
		} else {
			--heart;
		}
		ticket.clear();
		order.clear();
		listener.green = false;
	}

	public void trashOrder()
	{
		order.clear();
		listener.red = false;
	}
	
	@Override
	public void addNotify() {
		super.addNotify();

		// The loop starts only once the panel becomes displayable, after the constructor's init
		// has built the state it reads.
		timer = new Thread(this);
		timer.start();
	}

	@Override
	public void run() {
		long current;
		long delta;
		long sleep;

		current = System.currentTimeMillis();
		while(true) {
			tick();
			repaint();

			delta = System.currentTimeMillis() - current;
			// The sleep subtracts the work time, e.g. 30 ms of tick and repaint leaves 70 ms; an
			// overrun still sleeps 2 ms.
			sleep = DELAY - delta;

			if(sleep < 0)
				sleep = 2;

			try {
				Thread.sleep(sleep);
			} catch(InterruptedException e) {
				String msg = String.format("Thread interrupted: %s", e.getMessage());
				JOptionPane.showMessageDialog(this, msg, "ERROR", JOptionPane.ERROR_MESSAGE);
			}

			current = System.currentTimeMillis();
		}
	}

	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);

		if( time < 1000 ) etch.splash(g, this);
		
		else
			etch.render(g, this);
	}

}
