/*
 * Talks to an HTTP ranking service and keeps the results in a shared singleton: device ID, player
 * name, record and a top-ten table. Requests are GET URLs with comma-separated arguments, and each
 * reply is read as one text line and split on commas and spaces. Dialogs are always posted to the
 * UI thread, and their OK handlers start plain threads to continue the flow. Registering a score
 * runs `setScore` or `setRanking`, then `goRanking` and `loginCheck`; with no name it goes
 * `loginDialog` to `goLogin` and back into `goRanking`. Renaming runs `changeName`, `loginDialog`
 * and then `goChange`. Steps pass data through the instance fields `tempscore`, `tempname` and
 * `f_reload`, so overlapping flows share them.
 */
package com.belnelor.hardest;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.StrictMode;
import android.provider.Settings;
import android.text.InputFilter;
import android.widget.EditText;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;

public class RankingUtil {

	public static final String URL = "http://ranking.example/android/hardest/";
	public static final int TAG_LOGIN = 0;
	public static final int TAG_CHANGENAME = 1;
	/**
	 * Set on the first `getInstance` call; that call's activity is kept, and the argument of every
	 * later call is ignored.
	 */
	public static RankingUtil instance;

	// インスタンス生成
	public static synchronized RankingUtil getInstance(MultiSceneActivity activity) {
		if (instance == null) {
			instance = new RankingUtil(activity);
		}
		return instance;
	}

	public MultiSceneActivity context;
	public String deviceID;
	public String myname;
	public int myrank;
	public int myscore;
	/**
	 * Fixed at ten slots, matching the loop bounds here and in RankingScene.
	 */
	public String[] rankuser=new String[10];
	public int[] rankscore=new int[10];

	/**
	 * Hand-off state between dialog callbacks and worker threads: the score to submit, the typed
	 * name, the dialog title and message, and whether a successful registration rebuilds
	 * RankingScene.
	 */
	public int tempscore;
	public String tempname;
	public String temptitle, tempmsg;
	public EditText edtInput;
	public boolean f_reload;

	public RankingUtil(MultiSceneActivity activity) {
		this.context = activity;

		// Identifies the player to the server in the login, load, register and rename requests.
		deviceID = Settings.Secure.getString(this.context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		// An empty string is the "no name yet" marker tested throughout the class.
		myname = "";
	}

	public void loadRanking() {
		if (!isConnected(context)) {
			context.runOnUiThread(new Runnable() {
				public void run() {
					new AlertDialog.Builder(context)
							.setTitle(context.getString(R.string.接続エラー))
							.setMessage(context.getString(R.string.ネットワークに接続できません))
							.setNegativeButton("OK",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
										}
									}).show();
				}
			});
		} else {
			// The name is fetched first when unknown, because `myrank` and `myscore` below are
			// filled only when a name is present.
			if (myname.equals("")) {
				loginCheck();
			}
			// The first comma field is the player's record and the rest are "name score" pairs.
			// For example, "3 120 7,alice 300,bob 250" gives myrank 3, myscore 120, rankuser[0]
			// "alice" and rankscore[0] 300.
			String temp = connectURL(URL + "load_ranking.cgi?" + deviceID);
			String[] temp_2 = temp.split(",");
			String[] myrec = temp_2[0].split(" ");
			// A fresh array drops names from the previous load; stale `rankscore` values stay but
			// are not shown, since RankingScene draws a row only when its name is non-null.
			rankuser = new String[10];

			if(temp_2.length>1){
				// Field i fills slot i-1, so at most ten entries are read. Entries with fewer than
				// two tokens leave their slot null, and a non-numeric score throws
				// NumberFormatException to the caller.
				for(int i=1;i<temp_2.length && i<=10;i++){
					String[] temp_3 = temp_2[i].split(" ");
					if(temp_3.length>1){
						rankuser[i-1]=temp_3[0];
						rankscore[i-1]=Integer.valueOf(temp_3[1]);
					}
				}
				//ranking 情報

			}
			// At least three space-separated tokens are required, of which only the first two are
			// read.
			if(!myname.equals("") && myrec.length>2){
				myrank=Integer.valueOf(myrec[0]);
				myscore=Integer.valueOf(myrec[1]);
			}
		}
	}

	/**
	 * Same as `setRanking` except that `f_reload` is false, so success does not rebuild the
	 * ranking scene. A later call before OK overwrites `tempscore`.
	 */
	public void setScore(int score) {
		this.f_reload=false;
		this.tempscore = score;
		context.runOnUiThread(new Runnable() {
			public void run() {
				new AlertDialog.Builder(context).setTitle(context.getString(R.string.ランキングの登録)).setMessage(
						context.getString(R.string.ハイスコアをランキングに登録します))
						.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										// `goRanking` does network I/O, so it runs on a new thread
										// rather than the UI thread.
										new Thread(new Runnable() {
											public void run() {
												goRanking(tempscore);
											}
										}).start();
									}
								}).setNegativeButton("Cancel",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
									}
								}).show();
			}
		});
	}

	public void setRanking(int score){
		this.f_reload=true;
		this.tempscore = score;
		context.runOnUiThread(new Runnable(){
			public void run(){
				new AlertDialog.Builder(context)
				.setTitle(context.getString(R.string.ランキングの登録))
				.setMessage(context.getString(R.string.ハイスコアをランキングに登録します))
				.setPositiveButton("OK", new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int which) {
						new Thread(new Runnable() {
							public void run() {
								goRanking(tempscore);
							}
						}).start();
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int which) {}
				}).show();
			}
		});
	}
	public void changeName() {
		loginDialog(context.getString(R.string.名前の変更),
				context.getString(R.string.好きな名前を入力してください), TAG_CHANGENAME);
	}

	/**
	 * Login is re-checked on each call. With no name it opens the name dialog, and `goLogin` calls
	 * back here with `tempscore` once a name is accepted. A reply of "fault" or an empty string
	 * counts as failure; any other reply counts as success.
	 */
	private void goRanking(int score) {
		loginCheck();
		if (myname.equals("")) {
			loginDialog(context.getString(R.string.名前の登録),
					context.getString(R.string.好きな名前を入力してください), TAG_LOGIN);
		} else {
			String login = connectURL(URL + "ranking.cgi?"
					+ deviceID + "," + URLEncoder.encode(myname) + ","+score);
			if (!login.equals("fault") && !login.equals("")) {
				context.runOnUiThread(new Runnable() {
					public void run() {
						new AlertDialog.Builder(context)
								.setTitle(context.getString(R.string.ランキングの登録))
								.setMessage(context.getString(R.string.ランキングに登録しました))
								.setNegativeButton("OK",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												// The rebuild runs on a new thread because the
												// RankingScene constructor performs a blocking load.
												if(f_reload){
													new Thread(new Runnable() {
														public void run() {
															RankingScene newScene = new RankingScene(context);
															context.refreshRunningScene(newScene);
														}
													}).start();
												}
											}
										}).show();
					}
				});
			} else {
				context.runOnUiThread(new Runnable() {
					public void run() {
						new AlertDialog.Builder(context)
								.setTitle(context.getString(R.string.ログインエラー))
								.setMessage(context.getString(R.string.ログインエラー))
								.setNegativeButton("OK",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
											}
										}).show();
					}
				});
			}
		}
	}

	/**
	 * Empty input reopens the dialog. "exist" asks for another name and "OK" stores it and resumes
	 * registration; any other reply reopens the dialog with a failure message.
	 */
	private void goLogin() {
		System.out.println("goLogin");
		if (tempname.equals("")) {
			loginDialog(context.getString(R.string.名前の登録),
					context.getString(R.string.好きな名前を入力してください), TAG_LOGIN);
		} else {
			// Space, comma and a few other ASCII characters become full-width forms, so a name
			// cannot break the space- and comma-separated request and reply fields.
			tempname = escapeMozi(tempname);
			String login = connectURL(URL + "name_set.cgi?"
					+ URLEncoder.encode(tempname));
			if(login.equals("exist")){
				loginDialog(context.getString(R.string.名前の登録),
						context.getString(R.string.その名前は使われています), TAG_LOGIN);
			}else if(login.equals("OK")){
				myname = tempname;
				goRanking(tempscore);
			}else{
				loginDialog(context.getString(R.string.名前の登録),
						context.getString(R.string.ログインに失敗しました), TAG_LOGIN);
			}
			System.out.println(login);
		}
	}

	/**
	 * Mirrors `goLogin`, but sends the device ID with the new name, treats "success" as the
	 * accepted reply, and rebuilds RankingScene once OK is pressed.
	 */
	public void goChange(){
		System.out.println("goChange");
		if (tempname.equals("")) {
			loginDialog(context.getString(R.string.名前の変更),
					context.getString(R.string.好きな名前を入力してください), TAG_CHANGENAME);
		} else {
			tempname = escapeMozi(tempname);
			String login = connectURL(URL + "name_change.cgi?"
					+ deviceID + ","+URLEncoder.encode(tempname));
			if(login.equals("exist")){
				loginDialog(context.getString(R.string.名前の変更),
						context.getString(R.string.その名前は使われています), TAG_CHANGENAME);
			}else if(login.equals("success")){
				myname = tempname;
				context.runOnUiThread(new Runnable() {
					public void run() {
						new AlertDialog.Builder(context)
						.setTitle(context.getString(R.string.名前の変更))
						.setMessage(context.getString(R.string.名前を変更しました))
						.setNegativeButton("OK",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								new Thread(new Runnable() {
									public void run() {
										RankingScene newScene = new RankingScene(context);
										context.refreshRunningScene(newScene);
									}
								}).start();
							}
						})
						.show();
					}
				});
			}else{
				loginDialog(context.getString(R.string.名前の変更),
						context.getString(R.string.変更できませんでした), TAG_CHANGENAME);
			}
			System.out.println(login);
		}
	}

	/**
	 * Expects a reply of at least three space-separated tokens, whose second token becomes the
	 * name; for example, "1 alice 5" sets myname to "alice". Only "fault" yields false; a short
	 * reply shows a dialog and leaves `myname` unchanged.
	 */
	private boolean loginCheck() {
		String login = connectURL(URL + "login.cgi?" + deviceID);
		boolean ok = true;
		System.out.println(login);
		if (login.equals("fault")) {
			ok = false;
			System.out.println("fault");
		} else {
			String[] temp = login.split(" ");
			if (login.equals("") || login==null || temp.length<3) {
				context.runOnUiThread(new Runnable() {
					public void run() {
						new AlertDialog.Builder(context)
								.setTitle(context.getString(R.string.ログインエラー))
								.setMessage(context.getString(R.string.ログインに失敗しました))
								.setNegativeButton("OK",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
											}
										}).show();
					}
				});
			} else {
				myname = temp[1];
			}
		}
		return ok;
	}

	/**
	 * Title and message go through fields that the posted runnable reads. Input is one line of at
	 * most 8 characters. OK starts a thread for `goLogin` or `goChange` according to `type`, and
	 * Cancel ends the flow.
	 */
	private void loginDialog(String title, String msg, final int type) {
		this.temptitle = title;
		this.tempmsg = msg;
		context.runOnUiThread(new Runnable() {
			public void run() {
				// A new EditText is created for each dialog, and the OK handler reads the current
				// one through the field.
				edtInput = new EditText(context);
				edtInput.setSingleLine();
				InputFilter[] _inputFilter = { new InputFilter.LengthFilter(8) };
				edtInput.setFilters(_inputFilter);
				new AlertDialog.Builder(context).setTitle(temptitle).setMessage(
						tempmsg).setView(edtInput).setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								tempname = edtInput.getText().toString();
								new Thread(new Runnable() {
									public void run() {
										if (type == TAG_LOGIN) {
											goLogin();
										}else if(type == TAG_CHANGENAME){
											goChange();
										}
									}
								}).start();
							}
						}).setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
							}
						}).show();
			}
		});
	}

	private String escapeMozi(String s) {
		String escstring;
		escstring = s.replace(" ", "　");
		escstring = escstring.replace(",", "，");
		escstring = escstring.replace("`", "｀");
		escstring = escstring.replace("%", "％");
		escstring = escstring.replace("-", "－");
		escstring = escstring.replace("\"", "”");
		return escstring;
	}

	/**
	 * Returns the first line of the response body, or "" when the body is empty or any exception
	 * occurs, so callers test for "" rather than null.
	 */
	private String connectURL(String location) {
		// Permits every operation under StrictMode for the calling thread, so a thread policy does
		// not reject the network read.
		StrictMode.ThreadPolicy po = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(po);
		String result = "";
		try {
			URL url = new URL(location);
			Object content = url.getContent();
			// A content object that is not an InputStream leaves the result as "".
			if (content instanceof InputStream) {
				try (BufferedReader bf = new BufferedReader(new InputStreamReader(
						(InputStream) content))) {
					// an empty response body yields null; keep "" like the error path
					String line = bf.readLine();
					if (line != null) {
						result = line;
					}
				}
			}
		} catch (Exception e) {
			System.out.println(e.toString());
		}
		return result;
	}

	private static boolean isConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		// No active network counts as disconnected.
		if (ni != null) {
			return cm.getActiveNetworkInfo().isConnected();
		} else {
			return false;
		}
	}

}
