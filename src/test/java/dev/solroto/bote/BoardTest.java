/*
 * Drives a 600x600 Board with synthetic mouse presses and key events, running one tick after each
 * so the board takes in the input. Painting with time at 1000 puts the board in its live shop
 * state before each test. The checks cover the splash screen, the pace of the run loop, new
 * tickets, building the order, and sending or trashing the order.
 */
package dev.solroto.bote;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class BoardTest {
	// Flavour circle n's centre and the buttons' strip, as Etch.render draws them on the 600x600 board
	static final int CIRCLE_Y = 475 + 50;
	static final int BUTTON_Y = 440;
	static final int GREEN_X = 550;
	static final int RED_X = 450;

	Board board;

	@BeforeEach
	void openShop() {
		board = new Board("Alfonso's Ice Cream Shop");
		board.time = 1000;
		// Painting once with time at 1000 is what sets live, as paintsSplashThenShop shows.
		board.paintComponent(new BufferedImage(600, 600, BufferedImage.TYPE_INT_ARGB).getGraphics());
	}

	void tick() throws Exception {
		// tick is reached by reflection and made accessible, so the tests can step the game
		// without its thread.
		Method tick = Board.class.getDeclaredMethod("tick");
		tick.setAccessible(true);
		tick.invoke(board);
	}

	void press(int x, int y) throws Exception {
		// dispatchEvent hands the press to the board's registered mouse listeners, the same path a
		// real click takes.
		board.dispatchEvent(new MouseEvent(board, MouseEvent.MOUSE_PRESSED, 0, 0, x, y, 1, false));
		tick();
	}

	void key(int code) throws Exception {
		board.getKeyListeners()[0].keyPressed(new KeyEvent(board, KeyEvent.KEY_PRESSED, 0, 0, code, KeyEvent.CHAR_UNDEFINED));
		tick();
	}

	int circleX(int n) {
		// Same centre formula as the listener with WIDTH 600 and radius 50; for example n = 2
		// gives 48 + 200 + 50 = 298.
		return (n + 1) * 16 + n * 100 + 50;
	}

	void pick(List<Integer> scoops) throws Exception {
		for (int s : scoops) press(circleX(s), CIRCLE_Y);
	}

	@Test
	void paintsSplashThenShop() {
		Board fresh = new Board("Alfonso's Ice Cream Shop");
		BufferedImage image = new BufferedImage(600, 600, BufferedImage.TYPE_INT_ARGB);
		fresh.paintComponent(image.getGraphics());
		assertFalse(fresh.live);
		assertNotEquals(0xfffdf5c9, image.getRGB(circleX(0), CIRCLE_Y));
		assertTrue(Arrays.stream(image.getRGB(0, 0, 600, 600, null, 0, 600)).anyMatch(p -> p == 0xff009999), "the title in the splash colour");

		fresh.time = 1000;
		fresh.paintComponent(image.getGraphics());
		assertTrue(fresh.live);
		assertEquals(0xfffdf5c9, image.getRGB(circleX(0), CIRCLE_Y));
	}

	@Test
	void loopTicksOnceEachDelay() throws Exception {
		Board fresh = new Board("Alfonso's Ice Cream Shop");
		Thread loop = new Thread(fresh);
		loop.setDaemon(true);
		loop.start();
		Thread.sleep(1000);
		// Ticks are counted as how far time has risen above 60 on a fresh board.
		int ticks = fresh.time - 60;
		// The wide 5 to 12 window allows for the scheduler's timing drift.
		assertTrue(ticks >= 5 && ticks <= 12, ticks + " ticks in 1 s at a delay of 100 ms");
	}

	@Test
	void newTicketHasOneToThreeFlavoursAndACustomer() throws Exception {
		for (int i = 0; i < 50; ++i) {
			// Emptying the ticket makes the next tick deal a new one.
			board.ticket.clear();
			tick();
			assertTrue(board.ticket.size() >= 1 && board.ticket.size() <= 3, board.ticket.toString());
			assertTrue(board.ticket.stream().allMatch(s -> s >= 0 && s <= 4), board.ticket.toString());
			assertTrue(board.custNumber >= 0 && board.custNumber <= 6);
		}
	}

	@Test
	void circlesAndKeysPutFlavoursOnTheOrder() throws Exception {
		pick(List.of(0, 1, 2, 3, 4));
		key(KeyEvent.VK_3);
		key(KeyEvent.VK_5);
		assertEquals(List.of(0, 1, 2, 3, 4, 2, 4), board.order);
	}

	@Test
	void sendingAMatchEarnsADollarAndAMissCostsAHeart() throws Exception {
		tick();
		pick(board.ticket);
		press(GREEN_X, BUTTON_Y);
		assertEquals(1, board.money);
		assertEquals(3, board.heart);
		assertTrue(board.order.isEmpty());
		assertTrue(board.ticket.isEmpty());
		tick();

		// Four scoops can never equal a ticket of one to three flavours, so this order must miss.
		List<Integer> wrong = List.of(board.ticket.get(0), board.ticket.get(0), board.ticket.get(0), board.ticket.get(0));
		pick(wrong);
		key(KeyEvent.VK_ENTER);
		assertEquals(1, board.money);
		assertEquals(2, board.heart);
		assertTrue(board.order.isEmpty() && board.ticket.isEmpty());
		tick();
		assertFalse(board.ticket.isEmpty(), "the next tick brings a new ticket");
	}

	@Test
	void trashEmptiesTheOrderAndKeepsTheRest() throws Exception {
		tick();
		List<Integer> ticket = List.copyOf(board.ticket);
		pick(List.of(1, 2));
		press(RED_X, BUTTON_Y);
		assertTrue(board.order.isEmpty());
		pick(List.of(3));
		key(KeyEvent.VK_BACK_SPACE);
		assertTrue(board.order.isEmpty());
		assertEquals(ticket, board.ticket);
		assertEquals(0, board.money);
		assertEquals(3, board.heart);
	}

	@Test
	void pressesElsewhereChangeNothing() throws Exception {
		tick();
		List<Integer> ticket = List.copyOf(board.ticket);
		press(300, 300);
		// This point (115, 476) is 49 from the centre on each axis; 49² + 49² = 4802 is more than
		// 50² = 2500, so it lies just outside the circle though still inside its bounding square.
		press(circleX(0) + 49, CIRCLE_Y - 49);
		// Green and Enter both come while the order is empty, so they set nothing.
		press(GREEN_X, BUTTON_Y);
		key(KeyEvent.VK_ENTER);
		pick(List.of(1));
		// y = 480 lies below the strip's bottom at 450, and x is 55 from circle 4's centre at 530,
		// so this press hits nothing.
		press(585, 480);
		assertEquals(List.of(1), board.order);
		assertEquals(ticket, board.ticket);
		assertEquals(0, board.money);
		assertEquals(3, board.heart);
	}
}
