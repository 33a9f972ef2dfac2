/*
 * Plays seeded games through the menu to check the play screen: the opening layout, drag rules,
 * quick place, submitting, shuffle and recall, and tile swaps. Every test calls startGame first;
 * it fills the device, ui and play fields that all helpers use, and a fixed random seed gives the
 * same deal each run. word() searches the dictionary for the longest word the rack can spell. The
 * drag helpers turn board cells into stage points, and green() treats the Submit button's tint as
 * the live sign of a valid word. Sounds are swapped for recorders that write their names into
 * lists, so the tests can check which ones played.
 */
package ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import big.rainbow.drops.GameApp;
import handlers.Cons;
import handlers.MyColors;
import handlers.MyPrefs;
import handlers.Res;
import handlers.Sfx;
import lannero.word.puzzle.Device;
import logic.Letter;

/** Playing a game (jobs 1-6): start, drag, quick place, submit, shuffle and recall, tile swap. */
@RunWith(RobolectricTestRunner.class)
public class PlayWidgetTest {
    private Device device;
    private UiWidgetHandler ui;
    private PlayWidget play;
    /**
     * Names written by the recorders that replace the button sounds, in the order they played.
     */
    private final List<String> played = new ArrayList<>();

    @Test
    public void startsAGame() {
        startGame();
        assertTrue(ui.isState(UiWidgetHandler.PLAY_STATE));
        // Every board cell label must be on the stage once the game starts.
        for (Label[] column : ui.getBoard().getLabelGrid())
            for (Label cell : column)
                assertTrue(device.stage().getActors().contains(cell, true));
        // The rack holds seven tiles.
        assertEquals(7, rack().size());
        for (int i = 0; i < 7; i++) {
            Label tile = rack().get(i).getLabel();
            assertTrue(device.stage().getActors().contains(tile, true));
            assertEquals(Cons.TILE_SIZE_ON_HAND, tile.getHeight(), 0.5f);
            // Tile i sits at TILE_SIZE_ON_HAND × (i + 0.5), so slot 0 is half a tile in and slot 6
            // is six and a half tiles in.
            assertEquals(Cons.TILE_SIZE_ON_HAND * (i + 0.5f), tile.getX(), 0.5f);
        }
        assertEquals("0", play.getScoreLabel().getText().toString());
        String message = "Place your first tile\non the center spot\n";
        assertTrue(device.shows(message));
        // showing throws when the icon is absent, so this call also serves as an assertion.
        showing(Res.getBoardSpot()); // the centre spot pictured in the message
        // The opening message is gone after five seconds.
        device.seconds(5);
        assertFalse(device.shows(message));
        // The timer reads 60 until a word is submitted.
        assertTrue("the timer waits for the first word", device.shows("60"));
    }

    @Test
    public void dragPlacesTilesAndChecksTheWordLive() {
        startGame();
        List<Letter> word = word();
        Letter first = word.get(0), second = word.get(1);
        // Row 6 is off the centre row, so a word built there later cannot touch the centre cell.
        drag(first, 5, 6);
        assertTrue(first.isOnBoard());
        assertEquals(cell(5, 6).getX(), first.getLabel().getX(), 0.5f);
        // The cell already holds the first tile, so this drop is refused.
        drag(second, 5, 6);
        assertFalse("an occupied cell refuses the tile", second.isOnBoard());
        // A point at 95% of the stage height lies above the board.
        drag(second, Cons.VIR_WIDTH / 2, Cons.VIR_HEIGHT * 0.95f);
        assertFalse("a tile dropped off the board returns", second.isOnBoard());
        // The first tile already sits in column 5, so the rest fill columns 6 onward on row 6.
        for (int i = 1; i < word.size(); i++)
            drag(word.get(i), 5 + i, 6);
        assertFalse("a word off the centre cell is not valid", green());
        // Tiles already on the board are moved down to row 5, where column 5 is the centre cell.
        for (int i = 0; i < word.size(); i++)
            drag(word.get(i), 5 + i, 5);
        assertTrue(green());
        // Taking the second letter out leaves a gap, so the word turns invalid again.
        drag(second, Cons.VIR_WIDTH / 2, Cons.VIR_HEIGHT * 0.95f);
        device.seconds(1);
        assertFalse(second.isOnBoard());
        // The removed tile returns to the rack's height after the one-second wait.
        assertEquals(rackY(), second.getLabel().getY(), 0.5f);
        assertFalse(green());
    }

    @Test
    public void quickPlaceFillsTheDraggedLineInTapOrder() {
        startGame();
        // Opens the in-game menu; DRAG switches the input mode to QUICK PLACE, and the second
        // left-button tap closes the menu.
        device.tap(play.getLeftButton());
        device.tap(device.label("        DRAG"));
        assertTrue(device.shows("        QUICK PLACE"));
        device.tap(play.getLeftButton());
        List<Letter> word = word();
        // Taps select the tiles, and their order sets the order in which they are laid.
        for (Letter tile : word)
            device.tap(tile.getLabel());
        // The drag from (5,5) to (7,3) is diagonal, on neither the start's row nor its column.
        device.drag(cell(5, 5), cell(7, 3).getX() + Cons.TILE_SIZE / 2, cell(7, 3).getY() + Cons.TILE_SIZE / 2);
        for (Letter tile : word)
            assertFalse("a drag off the start's row and column places nothing", tile.isOnBoard());
        int end = 5 + word.size() - 1;
        // The drag ends on the last cell the word needs, e.g. a three-letter word ends at column 7
        // and fills columns 5 to 7.
        device.drag(cell(5, 5), cell(end, 5).getX() + Cons.TILE_SIZE / 2, cell(end, 5).getY() + Cons.TILE_SIZE / 2);
        for (int i = 0; i < word.size(); i++)
            assertSame(word.get(i), ui.getBoard().getLetterGrid()[5 + i][5]);
        assertTrue(green());
    }

    @Test
    public void submitScoresAndRefills() {
        startGame();
        // Recorders replace the button sounds so the test can see which of them played.
        GameApp.APP.sfx.buttonWrong = Device.recording("wrong", played);
        GameApp.APP.sfx.button1 = Device.recording("button", played);
        List<String> scored = new ArrayList<>();
        Sfx sfx = GameApp.APP.sfx;
        // Each per-letter score sound records its step number in a separate list.
        sfx.letterScore1 = Device.recording("1", scored);
        sfx.letterScore2 = Device.recording("2", scored);
        sfx.letterScore3 = Device.recording("3", scored);
        sfx.letterScore4 = Device.recording("4", scored);
        sfx.letterScore5 = Device.recording("5", scored);
        sfx.letterScore6 = Device.recording("6", scored);
        List<Letter> word = word();
        int n = word.size(), values = 0;
        // A lone letter on the centre cell, submitted to check that it is refused.
        drag(word.get(n - 1), 5, 5);
        device.tap(play.getSubmitButton());
        device.seconds(1);
        // Only the wrong sound plays; the normal button sound does not.
        assertEquals("a single letter is no word", Arrays.asList("wrong"), played);
        assertEquals("0", play.getScoreLabel().getText().toString());
        assertTrue(word.get(n - 1).isOnBoard());
        // The refused word does not start the timer.
        assertTrue(device.shows("60"));
        // the word reads down the centre column and ends on the centre cell
        for (int i = 0; i < n; i++) {
            // Tile i goes to row 5 + n − 1 − i, e.g. n = 3 gives rows 7, 6, 5, so the last letter
            // sits on the centre cell.
            drag(word.get(i), 5, 5 + n - 1 - i);
            // Sums the face values shown on the tiles.
            values += Integer.parseInt(word.get(i).getValueLabel().getText().toString());
        }
        device.tap(play.getSubmitButton());
        // The score equals the plain sum of the face values.
        assertEquals(String.valueOf(values), play.getScoreLabel().getText().toString());
        // The timer shows 59 plus the sum of the values, e.g. letters worth 6 read 65.
        assertTrue("the timer gets the bonus", device.shows(String.valueOf(59 + values)));
        // The rack is refilled to seven tiles, none of them from the word and none on the board.
        assertEquals(7, rack().size());
        for (Letter tile : rack())
            assertFalse(word.contains(tile) || tile.isOnBoard());
        device.seconds(2);
        // The sounds play in steps from 1 up to n, e.g. n = 4 gives 1, 2, 3, 4; word() caps words
        // at six letters, matching the six sounds.
        assertEquals("each letter scores a step up", Arrays.asList("1", "2", "3", "4", "5", "6").subList(0, n), scored);
        // Two more seconds have run, so the timer reads two lower.
        assertTrue("the timer runs", device.shows(String.valueOf(57 + values)));
        // The word's first tile, placed on the highest row, ends near the centre row's y, within a
        // quarter tile.
        assertEquals("the word's top row moves to the centre", cell(5, 5).getY(), word.get(0).getLabel().getY(), Cons.TILE_SIZE / 4);
        // Shows n − 1 over BOARD_W, e.g. a four-letter word shows "3/" followed by BOARD_W.
        assertTrue(device.shows((n - 1) + "/" + Cons.BOARD_W));
    }

    @Test
    public void aLetterBuiltOnTheBoardShowsThere() {
        startGame();
        // The letter is made for column 0, row BOARD_W − 1, and is put into the grid directly
        // rather than placed through play.
        Letter block = new Letter(ui, 0, Cons.BOARD_W - 1);
        block.on();
        ui.getBoard().getLetterGrid()[0][Cons.BOARD_W - 1] = block;
        // Two frames let the board pick up the grid entry and draw its label.
        device.frames(2);
        assertTrue(device.stage().getActors().contains(block.getLabel(), true));
        assertEquals(cell(0, Cons.BOARD_W - 1).getX(), block.getLabel().getX(), 0.5f);
    }

    @Test
    public void rightButtonShufflesOrRecalls() {
        startGame();
        String before = rackText();
        // With no tile on the board, the right button shows the shuffle icon.
        device.tap(showing(Res.shuffleIcon));
        device.seconds(1);
        String after = rackText();
        // The seed fixes the deal, so this shuffle gives a different order but the same letters.
        assertNotEquals(before, after);
        assertEquals(sorted(before), sorted(after));
        List<Letter> word = word();
        for (int i = 0; i < word.size(); i++)
            drag(word.get(i), 5 + i, 5);
        // With tiles on the board, the right button shows the recall icon instead.
        device.tap(showing(Res.rightPlayButton));
        device.seconds(1);
        for (Letter tile : word) {
            assertFalse(tile.isOnBoard());
            assertEquals(rackY(), tile.getLabel().getY(), 0.5f);
        }
        // Recall returns the tiles in the order the shuffle left them.
        assertEquals(after, rackText());
        assertFalse(green());
    }

    @Test
    public void swapReplacesTheMarkedTiles() {
        startGame();
        List<Letter> before = new ArrayList<>(rack());
        // A game starts with one swap.
        assertEquals(1, play.getNumSwapsLeft());
        device.tap(device.label("Swap"));
        // In swap mode the Submit button reads Swap All.
        assertEquals("Swap All", play.getSubmitButton().getText().toString());
        device.tap(before.get(1).getLabel());
        device.tap(before.get(4).getLabel());
        // Tapping Swap again swaps out only the marked slots 1 and 4.
        device.tap(device.label("Swap"));
        device.seconds(1);
        for (int i = 0; i < 7; i++) {
            if (i == 1 || i == 4)
                assertNotSame(before.get(i), rack().get(i));
            else
                assertSame(before.get(i), rack().get(i));
            // Every tile, new or kept, sits at the rack's height.
            assertEquals(rackY(), rack().get(i).getLabel().getY(), 0.5f);
        }
        // The swap is used up, and the button reads Submit again.
        assertEquals(0, play.getNumSwapsLeft());
        assertEquals("Submit", play.getSubmitButton().getText().toString());
    }

    @Test
    public void swapWithNoneMarkedSwapsAllThenIsRefused() {
        startGame();
        GameApp.APP.sfx.buttonWrong = Device.recording("wrong", played);
        List<Letter> before = new ArrayList<>(rack());
        device.tap(device.label("Swap"));
        // Swap All with nothing marked replaces all seven tiles.
        device.tap(play.getSubmitButton());
        for (int i = 0; i < 7; i++)
            assertFalse(before.contains(rack().get(i)));
        before = new ArrayList<>(rack());
        // With no swaps left, the tap plays the wrong sound and changes neither the button nor the
        // rack.
        device.tap(device.label("Swap"));
        assertEquals("no swaps left", Arrays.asList("wrong"), played);
        assertEquals("Submit", play.getSubmitButton().getText().toString());
        assertEquals(before, rack());
    }

    /** A second game on this install (the input choice counts as shown), from the main menu's Play. */
    private void startGame() {
        // Each call starts a fresh app, then marks the input choice as shown so no first-game
        // tutorial appears.
        device = Device.start();
        MyPrefs.inputSelectionShown();
        MathUtils.random.setSeed(8); // the same deal on every run
        device.tap(device.label("Play"));
        // Four seconds cover the move from the menu to the play screen.
        device.seconds(4);
        ui = GameApp.APP.getUiWidgetHandler();
        play = ui.getPlayWidget();
    }

    private List<Letter> rack() {
        return ui.getLetterBufferWidget().getLetters();
    }

    /** Rack tiles spelling the longest word (up to six letters) the rack makes, blank aside. */
    private List<Letter> word() {
        // Starts empty, so the first word fully spelled wins until a longer one replaces it; among
        // equal lengths the earliest word stays.
        List<Letter> best = new ArrayList<>();
        // The dictionary has one word per line; tilesFor can return fewer tiles than letters, and
        // only full matches are kept.
        for (String w : Gdx.files.internal("enable1.txt").readString().split("\n")) {
            List<Letter> tiles = Device.tilesFor(w);
            if (tiles.size() == w.length() && w.length() <= 6 && w.length() > best.size())
                best = tiles;
        }
        // Fails if the rack spells nothing of two or more letters.
        assertTrue("the rack makes no word", best.size() >= 2);
        return best;
    }

    private Label cell(int col, int row) {
        return ui.getBoard().getLabelGrid()[col][row];
    }

    private void drag(Letter tile, int col, int row) {
        // Aims at the centre of the cell.
        drag(tile, cell(col, row).getX() + Cons.TILE_SIZE / 2, cell(col, row).getY() + Cons.TILE_SIZE / 2);
    }

    private void drag(Letter tile, float stageX, float stageY) {
        device.drag(tile.getLabel(), stageX, stageY);
        // Thirty frames let the drop and any move animation finish.
        device.frames(30);
    }

    private float rackY() {
        // The rack row's y, used as the height of a tile resting in the rack.
        return ui.getLetterBufferWidget().lettersContainer.getY();
    }

    /** The rack's letters as the player reads them, left to right. */
    private String rackText() {
        List<Letter> tiles = new ArrayList<>(rack());
        // Sorting by x makes the text follow the screen, whatever order the list holds.
        tiles.sort((a, b) -> Float.compare(a.getLabel().getX(), b.getLabel().getX()));
        StringBuilder text = new StringBuilder();
        for (Letter tile : tiles)
            text.append(tile.getCharacter());
        return text.toString();
    }

    private static String sorted(String s) {
        char[] chars = s.toCharArray();
        Arrays.sort(chars);
        return new String(chars);
    }

    private boolean green() {
        // Valid means the Submit background's tint equals uiGreen exactly.
        Color tint = ((SpriteDrawable) play.getSubmitButton().getStyle().background).getSprite().getColor();
        return tint.equals(MyColors.uiGreen);
    }

    /** The image on the stage drawn with this icon. */
    private Image showing(TextureRegion icon) {
        // Matches the icon by identity of the texture region, not by its contents.
        for (Actor actor : device.stage().getActors())
            if (actor instanceof Image && ((Image) actor).getDrawable() instanceof TextureRegionDrawable
                    && ((TextureRegionDrawable) ((Image) actor).getDrawable()).getRegion() == icon)
                return (Image) actor;
        throw new AssertionError("no such icon on the screen");
    }
}
