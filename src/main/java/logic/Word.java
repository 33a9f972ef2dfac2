/*
 * Holds a placed word: the letters of a Letter queue, copied in order from its head at
 * construction, plus the word's grid row and leftmost column. Its widget hooks do nothing, and the
 * getters give its span and its letters.
 */
package logic;

import com.badlogic.gdx.utils.Queue;

import ui.MyGenericWidget;

public class Word extends MyGenericWidget {

	private int gridX, gridY;
	private String[] letters;
	
	public Word(LetterBufferWidget letterBufferWidget, Queue<Letter> queue, int gridX, 
			int gridY) {
		super(letterBufferWidget.getUiWidgetHandler());
		this.gridX = gridX;
		this.gridY = gridY;
		letters = new String[queue.size];
		for(int i = 0; i < queue.size; i++) {
			letters[i] = queue.get(i).getCharacter();
		}
	}

	@Override
	public void render() {
		
	}

	@Override
	public void update() {

	}

	@Override
	public void on() {

	}

	@Override
	public void off() {

	}

	public int getLeftX() {
		return gridX;
	}
	
	public int getRightX() {
		// Returns one past the last letter. At gridX 3 with four letters this returns 7, and the
		// letters cover columns 3 to 6.
		return gridX + letters.length;
	}
	
	public int getGridY() {
		return gridY;
	}

	public String getLetter(int counter) {
		// counter must be from 0 to size() - 1.
		return letters[counter];
	}

	public int size() {
		return letters.length;
	}
	
}
