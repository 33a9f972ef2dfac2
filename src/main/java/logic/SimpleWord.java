package logic;

import com.badlogic.gdx.Gdx;

import java.util.ArrayList;

/* 
 * This class literally just holds the string word of the letter buttons chosen and what letter ojects made the string out.
 * Nothing more, nothing less.
 */
public class SimpleWord {

	private String string = "";
	private ArrayList<Letter> letters;

	/**
	 * Keeps the given list itself, not a copy, and builds a lowercase string from its characters;
	 * an empty list gives "".
	 */
	public SimpleWord(ArrayList<Letter> letters) {
		this.letters = letters;
		for (int i = 0; i < letters.size(); i++) {
			this.string = string.concat(letters.get(i).getCharacter());
			this.string = string.toLowerCase();
		}
	}

	public void print() {
		Gdx.app.log(Board.TAG, "word: " + string);
	}

	public String getString() {
		return string;
	}

	public ArrayList<Letter> getLetters() {
		return letters;
	}
}
