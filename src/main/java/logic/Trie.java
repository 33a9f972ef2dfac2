/*
 * Builds a character trie from the lowercased words of 2 to 7 letters in the bundled enable1.txt
 * and answers exact-word lookups on it. The constructor reads the file through Gdx.files, so
 * libGDX must already be running. insert and search walk the same per-node child maps, and a word
 * matches only if its last node is marked as a leaf.
 */
package logic;

import com.badlogic.gdx.Gdx;

import handlers.Cons;

import java.util.ArrayList;
import java.util.HashMap;

public class Trie {
	
	private final String TAG = "Trie";

	private TrieNode root;
	private String[] wordsArray;
	ArrayList<String> wordList;
	
	public Trie() {
		root = new TrieNode();
		// Splitting on an optional carriage return accepts both LF and CRLF line endings.
		wordsArray = Gdx.files.internal("enable1.txt").readString().split("\\r?\\n");

		wordList = new ArrayList<String>();
		
		for(int i = 0; i < wordsArray.length; i++) {
			wordsArray[i] = wordsArray[i].toLowerCase();
			// Words outside 2 to 7 letters are left out of both wordList and the trie, so search
			// returns false for them.
			if(wordsArray[i].length() >= 2 && wordsArray[i].length() <= 7) {
				wordList.add(wordsArray[i]);
				insert(wordsArray[i]);
			}
		}

		Gdx.app.log(TAG, "words.length: " + wordsArray.length + " " + "  wordList.size() " 
				+ wordList.size());
	}
	
	public boolean isWordInList(String word) {
		// In DEV_MODE every word is accepted without a lookup.
		if(Cons.DEV_MODE) return true;
		return search(word);
	}
	
	/**
	 * Shared prefixes reuse existing nodes, so inserting a word twice, or a prefix of a stored
	 * word, only marks an existing node as a leaf. An empty string adds nothing.
	 */
	public void insert(String word) {
	      HashMap<Character, TrieNode> children = root.getChildren();
	      
	      for (int i = 0; i < word.length(); i++) {
	         char c = word.charAt(i);
	         TrieNode node;
	         if (children.containsKey(c)) {
	            node = children.get(c);
	         } else {
	            node = new TrieNode(c);
	            children.put(c, node);
	         }
	         children = node.getChildren();
	         
	         //set leaf node
	         if (i == word.length() - 1)
	            node.setLeaf(true);
	      }
	   }
	
	/**
	 * Matches case exactly, and stored words are lowercase, so capitalised input is not found. A
	 * prefix of a stored word returns false unless it was inserted itself.
	 */
	public boolean search(String word) {
	      HashMap<Character, TrieNode> children = root.getChildren();
	      TrieNode node = null;
	      
	      for (int i = 0; i < word.length(); i++) {
	         char ch = word.charAt(i);
	         if (!children.containsKey(ch)) {
	            return false;
	         }
	         node = children.get(ch);
	         children = node.getChildren();
	      }
	      
	      // An empty word leaves node null and returns false.
	      return node != null && node.isLeaf();
	}
	
	
   public class TrieNode {
      private char c;
      private HashMap<Character, TrieNode> children = new HashMap<Character, TrieNode>();
      private boolean isLeaf;
      
      public TrieNode() {}
      
      public TrieNode(char c){
         this.c = c;
      } 
      
	   public HashMap<Character, TrieNode> getChildren() {
			return children;
		}
	
		public void setChildren(HashMap<Character, TrieNode> children) {
			this.children = children;
		}
	
		public boolean isLeaf() {
			return isLeaf;
		}
	
		public void setLeaf(boolean isLeaf) {
			this.isLeaf = isLeaf;
		}
   }
}
