/*
 * Tests the ranking screen against the local server. It covers the top-ten listing with the
 * player's own line, the errors shown with no network or no server, registering and renaming
 * through the name dialog, and registering a score from the game-over screen. Name checks and
 * uploads finish on worker threads, so after each OK the helpers wait for the next dialog or scene
 * before asserting. Test data is seeded by calling the server's cgi requests directly through the
 * same proxy.
 */
package com.belnelor.hardest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.andengine.entity.scene.Scene;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class RankingTest extends GameTestCase {
	/** Asks the ranking server, as the app does, through the proxy setting. */
	String ask(String request) throws IOException {
		// openStream goes through the proxy properties set in GameTestCase, so RankingUtil.URL
		// reaches the local server; only the first line of the reply is kept.
		try (BufferedReader in = new BufferedReader(new InputStreamReader(
				new URL(RankingUtil.URL + request).openStream(), StandardCharsets.UTF_8))) {
			return in.readLine();
		}
	}

	void openRanking() {
		launch();
		// Tag 2 on the title opens the ranking.
		tap(button(2));
		assertTrue(scene() instanceof RankingScene);
	}

	/** OK on a dialog whose work runs on a worker thread: waits for the dialog that the work shows. */
	void pressOkAndWait() throws InterruptedException {
		AlertDialog shown = dialog();
		pressOk();
		// The wait compares dialog identity, since the worker shows a new AlertDialog and a check
		// on the message alone could still match the old one.
		await(() -> dialog() != shown);
	}

	void enterName(String name) throws InterruptedException {
		activity.getRankingUtil().edtInput.setText(name);
		pressOkAndWait();
	}

	/** The dialog's negative button, then the ranking that the worker thread reloads. */
	void closeAndReload() throws InterruptedException {
		Scene shown = scene();
		press(DialogInterface.BUTTON_NEGATIVE);
		// The negative button lets the worker reload the ranking into a new scene, so the wait is
		// for the scene object to change.
		await(() -> scene() != shown);
	}

	String title() {
		return shadowOf(dialog()).getTitle().toString();
	}

	@Test
	public void listsTheTopTenAndThePlayersNameScoreAndRank() throws IOException {
		// P1 to P11 score 10 to 110 and the device scores 75, so Me ranks fifth after 110, 100, 90
		// and 80. The top ten then ends with P3 at 30, which leaves P2 at 20 off the list.
		for (int i = 1; i <= 11; i++) {
			ask("ranking.cgi?device" + i + ",P" + i + "," + i * 10);
		}
		ask("ranking.cgi?" + DEVICE_ID + ",Me,75");
		openRanking();
		assertTrue(texts().contains(activity.getString(R.string.ようこそ) + "  Me"));
		assertTrue(texts().contains("スコア：75点 ランキング：5"));
		assertTrue(texts().contains("P11"));
		assertTrue(texts().contains("Me"));
		assertTrue(texts().contains("P3"));
		assertFalse(texts().contains("P2"));
		assertTrue(texts().contains("10"));
		assertEquals(3, buttons().size());
	}

	@Test
	public void withNoNetworkItShowsTheConnectionError() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		openRanking();
		assertEquals(activity.getString(R.string.ネットワークに接続できません), dialogMessage());
		assertTrue(texts().contains(activity.getString(R.string.まだランキングに登録されていません)));
	}

	@Test
	public void anUnreachableServerGivesALoginError() {
		// With the server stopped, the proxy port has nothing behind it, login fails and only two
		// buttons are shown instead of three.
		server.stop();
		openRanking();
		assertEquals(activity.getString(R.string.ログインに失敗しました), dialogMessage());
		assertEquals(2, buttons().size());
	}

	@Test
	public void registeringAsksForAFreeNameAndReloadsTheRanking() throws Exception {
		ask("ranking.cgi?other,Bob,50");
		prefs().setHighScore(42);
		openRanking();
		tap(button(1));
		assertEquals(activity.getString(R.string.ハイスコアをランキングに登録します), dialogMessage());
		pressOkAndWait();
		assertEquals(activity.getString(R.string.名前の登録), title());
		// First an empty name, then a name another device holds, then a free one. The space in "An
		// n" comes back as the full-width U+3000 in both the greeting and the server's record.
		enterName("");
		assertEquals(activity.getString(R.string.好きな名前を入力してください), dialogMessage());
		enterName("Bob");
		assertEquals(activity.getString(R.string.その名前は使われています), dialogMessage());
		enterName("An n");
		assertEquals(activity.getString(R.string.ランキングに登録しました), dialogMessage());
		closeAndReload();
		assertTrue(texts().contains(activity.getString(R.string.ようこそ) + "  An\u3000n"));
		// 42 is beaten only by Bob's 50, so the rank is 2.
		assertTrue(texts().contains("スコア：42点 ランキング：2"));
		assertEquals("2 An\u3000n 42", ask("login.cgi?" + DEVICE_ID));

		// A server that holds the connection, then drops it: the click returns while it waits,
		// and the failed upload is reported as an error.
		ServerSocket holding = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		// The socket has a backlog of one and accepts without ever answering. The holder waits up
		// to five seconds for the tap and OK to return, so returnedWhileHeld is true only if the
		// click did not block on the upload. Closing the socket then ends the connection.
		System.setProperty("http.proxyPort", String.valueOf(holding.getLocalPort()));
		CountDownLatch clicked = new CountDownLatch(1);
		boolean[] returnedWhileHeld = new boolean[1];
		Thread holder = new Thread(() -> {
			try (ServerSocket s = holding; Socket c = s.accept()) {
				returnedWhileHeld[0] = clicked.await(5, TimeUnit.SECONDS);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		holder.start();
		tap(button(1));
		pressOk();
		clicked.countDown();
		holder.join();
		assertTrue(returnedWhileHeld[0]);
		String error = activity.getString(R.string.ログインエラー), registered = activity.getString(R.string.ランキングに登録しました);
		// Waiting for either message makes a wrongly successful upload fail the assertion below
		// instead of timing out.
		await(() -> dialogMessage().equals(error) || dialogMessage().equals(registered));
		assertEquals(error, dialogMessage());
	}

	@Test
	public void changingTheNameRefusesATakenOneAndRenames() throws Exception {
		ask("ranking.cgi?other,Bob,50");
		ask("ranking.cgi?" + DEVICE_ID + ",Me,30");
		openRanking();
		// Tag 2 on the ranking screen opens the rename dialog.
		tap(button(2));
		assertEquals(activity.getString(R.string.名前の変更), title());
		enterName("Bob");
		assertEquals(activity.getString(R.string.その名前は使われています), dialogMessage());
		enterName("Cat");
		assertEquals(activity.getString(R.string.名前を変更しました), dialogMessage());
		closeAndReload();
		assertTrue(texts().contains(activity.getString(R.string.ようこそ) + "  Cat"));
		assertTrue(texts().contains("Cat"));
	}

	@Test
	public void theGameOverRankingButtonRegistersThatGamesScore() throws Exception {
		launch();
		startEndless();
		play(10);
		String score = ((MainScene) scene()).scoreText.getText().toString().substring("SCORE ".length());
		tap(button(MainScene.BUTTON_RANKING));
		pressOkAndWait();
		enterName("Dan");
		assertEquals(activity.getString(R.string.ランキングに登録しました), dialogMessage());
		// From the game-over screen, closing the result dialog keeps MainScene instead of
		// reloading a ranking scene.
		press(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(scene() instanceof MainScene);
		// The fresh server holds only this device's entry, so it ranks 1 with the score the game
		// showed.
		assertEquals("1 Dan " + score, ask("login.cgi?" + DEVICE_ID));
	}
}
