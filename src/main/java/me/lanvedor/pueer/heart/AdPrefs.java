/*
 * Process-wide singleton that keeps ad network ids and channels in fields and, once init has
 * supplied a Context, in a private SharedPreferences file. Each setter updates its field first and
 * commits to disk only when the editor exists. Values set before init are therefore not saved. The
 * only getter, for the Baidu id, reads from disk and returns an empty string before init.
 */
package me.lanvedor.pueer.heart;

import android.content.Context;
import android.content.SharedPreferences;

public class AdPrefs {

    private String localCloseAdWall = "";
    private long lastTime;

	private String bdId;
	private String bdName;

    private String kgId;
    private String kgChannel;

    private String vpId;
    private String vpChannel;

    private String wpId;
    private String wpChannel;

    private String feiwoId;

    private String qsId;

	/**
	 * Created lazily in getInstance under the class lock, so concurrent first calls share one
	 * instance.
	 */
	private static AdPrefs instance;
	private String prefsName = "pueer";
	private Context context;
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;
	private int timeoutMs = 8000;
	public static int timeoutSeconds = 10;

    public static Boolean debugMode = true;

	private String cacheKey = "";
	public static AdPrefs getInstance() {
		synchronized (AdPrefs.class) {
			if (instance == null) {
				instance = new AdPrefs();
			}
			return instance;
		}
	}

	public final String getBdId() {
		// Reads the stored value, not the bdId field, so an id passed to setBdId before init is
		// not returned here.
		if (prefs != null) {
			return prefs.getString("bdId", "");
		} else {
			return "";
		}
	}

	/**
	 * Must run before any setter for values to be written to disk. Setters called earlier only
	 * update the field.
	 */
	public final void init(Context context) {
		this.context = context;
		// Each call replaces prefs and editor, so a second init switches to a fresh editor for the
		// same file name.
		prefs = this.context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		editor = prefs.edit();
	}

	AdPrefs() {
		// A new object has no editor yet, so this write is skipped; lastTime starts at zero.
		if (editor != null) {
			editor.putString("local_close_ad_wall", localCloseAdWall);
			editor.commit();
		}
		lastTime = 0L;
	}

    public final void setVpId(String vpId) {
        this.vpId = vpId;
        if (editor != null) {
            editor.putString("vpId", this.vpId);
            // commit writes synchronously on the calling thread.
            editor.commit();
        }
    }

    public final void setVpChannel(String vpChannel) {
        // The stored value gets a "vp-" prefix, so a raw channel "abc" is saved as "vp-abc".
        this.vpChannel = "vp-" + vpChannel;
        if (editor != null) {
            editor.putString("vpChannel", this.vpChannel);
            editor.commit();
        }
    }

    public final void setQsId(String id) {
        this.qsId = id;
        if (editor != null) {
            editor.putString("qsId", this.qsId);
            editor.commit();
        }
    }

    public final void setWpId(String wpId) {
        this.wpId = wpId;
        if (editor != null) {
            editor.putString("wpId", this.wpId);
            editor.commit();
        }
    }

	public final void setBdName(String bdName) {
		this.bdName = bdName;
		if (editor != null) {
			editor.putString("bdName", this.bdName);
			editor.commit();
		}
	}

	public final void setBdId(String bdId) {
		this.bdId = bdId;
		if (editor != null) {
			editor.putString("bdId", this.bdId);
			editor.commit();
		}
	}

    public final void setKgId(String kgId) {
        this.kgId = kgId;
        if (editor != null) {
            editor.putString("kgId", this.kgId);
            editor.commit();
        }
    }

    public final void setFeiwoId(String feiwoId) {
        this.feiwoId = feiwoId;
        if (editor != null) {
            editor.putString("feiwoId", this.feiwoId);
            editor.commit();
        }
    }

    public final void setKgChannel(String kgChannel) {
        // Prefixed with "k-" the same way, e.g. "abc" becomes "k-abc".
        this.kgChannel = "k-" + kgChannel;
        if (editor != null) {
            editor.putString("kgChannel", this.kgChannel);
            editor.commit();
        }
    }

    public final void setWpChannel(String wpChannel) {
        // Unlike the vp and kg channels, this one is stored without a prefix.
        this.wpChannel = wpChannel;
        if (editor != null) {
            editor.putString("wpChannel", this.wpChannel);
            editor.commit();
        }
    }
}
