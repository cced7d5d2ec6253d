/*
 * Shows the loading screen: a blue gradient background, a centred progress bar and a wrapped
 * message below it. While state is 0, callers paint everything themselves through paint,
 * paintProgress, setMessage and updateProgress. After start, a background thread owns drawing and
 * repaints the rotate prompt in state 50 or the full loading screen in state 100 until stop ends
 * it. Call stop before dropping the screen, since it waits for the thread and then releases the
 * progress bar.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

public final class LoadingScreen implements Runnable {
	// 0: painted by the caller, 50: rotate message thread, 100: loading thread
	private byte state;

	private Futu.ProgressBar progressBar;

	private String message;

	private int margin;
	private int buttonHeight;

	private Thread thread;
	private boolean running;

	// LoadingScreen
	//
	public LoadingScreen() {
		state = 0;

		margin = Futu.Screen.width / 20;

		buttonHeight = Futu.Screen.height / 20 << 1;

		// The bar is two twentieths of the screen tall, centred vertically and inset by one margin
		// on each side; on a 240x320 screen that is 216x32 at (12, 144).
		progressBar = new Futu.ProgressBar(margin, Futu.Screen.height / 2
						- buttonHeight / 2, Futu.Screen.width - (margin << 1),
				buttonHeight);
	}

	// paint
	//
	public final void paint(Graphics g) {
		// In states 50 and 100 the thread owns the screen, so caller painting is skipped to avoid
		// drawing twice.
		if (state == 0) {
			drawBackground(g);
		}
	}

	// drawBackground
	//
	private static void drawBackground(Graphics g) {
		int width = Futu.Screen.width;
		int height = Futu.Screen.height;

		int colorTop = 0x20b6f2;
		int colorBottom = 0x21c0ff;
		int top = 0;
		int left = 0;

		int k = height;

		// Blue.

		int b = 255;

		// Green.

		int g0 = 192;

		// Red.

		int r0 = 33;

		// The deltas are integer divisions by the screen height, so on any screen taller than 223
		// pixels they all come out 0 and every row keeps the colour (33, 192, 255).
		int deltaB = -209 / k;
		int deltaG = 10 / k;
		int deltaR = 223 / k;

		g.setColor(colorBottom);

		for (int y = 0; y < k; y++) {
			g.drawLine(left, top + y, left + width, top + y);

			r0 -= deltaR;
			g0 -= deltaG;
			b -= deltaB;

			g.setColor(r0, g0, b);
		}
	}

	// paintProgress
	//
	public final void paintProgress(Graphics g, double progress) {
		// The colours are applied on every call, before each paint, so any later colour change on
		// the bar is overwritten.
		if (state == 0) {
			progressBar.setBackgroundColor(0x00274567);
			progressBar.setBarColors(0x00ffffff, 0x00f4f4f4);
			progressBar.setBorderColors(0x00157dd6, 0x001356b1);

			progressBar.setProgress(progress);
			progressBar.paint(g);
		}
	}

	// setMessage
	//
	public final void setMessage(Graphics g, String message) {
		this.message = message;

		if (state == 0) {
			drawMessage(g);
		}
	}

	// drawMessage
	//
	private void drawMessage(Graphics g) {
		if (message != null) {
			int y;

			g.setColor(0x00ffffff);

			Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN,
					Font.SIZE_MEDIUM);

			g.setFont(font);

			// Lines wrap to the screen width minus three margins and start one twentieth of the
			// screen height below the progress bar, one font height apart.
			String lines[] = Futu.TextWrap.wrapWords(Futu.TextWrap.split(
						message, " "), Futu.Screen.width - margin * 3, font);

			y = Futu.Screen.height / 2 + buttonHeight / 2
					+ Futu.Screen.height / 20;

			for (int i = 0; i < lines.length; i++) {
				g.drawString(lines[i], Futu.Screen.width / 2, y,
					Graphics.HCENTER | Graphics.TOP);

				y += font.getHeight();
			}
		}
	}

	// updateProgress
	//
	public final void updateProgress(Graphics g, double progress) {
		// The value is stored in every state, so the thread's state-100 repaint shows the latest
		// progress even when nothing is painted here.
		progressBar.setProgress(progress);

		if (state == 0) {
			progressBar.paint(g);
		}
	}

	// stop
	//
	public final void stop() {
		// Clearing running ends the run loop, and join waits for it to finish before progressBar
		// is nulled, because the state-100 branch of run paints the bar.
		if (thread != null) {
			running = false;

			try {
				thread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		progressBar = null;
	}

	// finish
	//
	public final void finish(byte motion) {
		state = 100;
	}

	// start
	//
	public final void start(byte motion) {
		// The running flag lets only one drawing thread be started, even when start is called
		// again.
		state = 50;

		if (!running) {
			running = true;

			thread = new Thread(this);
			thread.start();
		}
	}

	// run
	//
	public final void run() {
		// Each pass takes the canvas graphics, draws for the current state and flushes; in state 0
		// it still flushes but draws nothing.
		while (running) {
			Graphics g = GameView.getInstance().getGraphics();

			if (state == 50) {
				GameView.drawRotateMessage(g);
			} else if (state == 100) {
				drawBackground(g);
				drawMessage(g);
				progressBar.paint(g);
			}

			((GameCanvas) GameView.getInstance()).flushGraphics();

			Thread.yield();
		}
	}
}
