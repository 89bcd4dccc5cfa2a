/*
 * Loads the stored config for one placement key from AppDataStore as Base64 text, decrypts it
 * through AesKeyDecryptSource, and parses it as JSON into the config field. It then posts a
 * FetchResult on the EventBus telling whether the config was parsed. getPlacementIds reads the
 * "placement_ids" array from that parsed config, so it returns null until run has succeeded.
 */
package com.ucweb.union.ads.mediation.config.fetch;

import com.ucweb.union.ads.AdEnvironment;
import com.ucweb.union.ads.common.crypto.AesKeyDecryptSource;
import com.ucweb.union.ads.mediation.config.model.AppDataStore;
import com.ucweb.union.base.event.EventBus;
import com.ucweb.union.base.io.BufferedInput;
import com.ucweb.union.base.io.ByteData;
import com.ucweb.union.base.io.IoUtils;
import com.ucweb.union.base.util.StringUtils;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import javax.crypto.spec.IvParameterSpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigFetcher implements Runnable {

	/**
	 * Sixteen bytes, the AES block size that CFB mode needs for its IV.
	 */
	private static final byte[] IV_BYTES;
	private static final IvParameterSpec IV_SPEC;

	static {
		IV_BYTES = new byte[] {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15};
		IV_SPEC = new IvParameterSpec(IV_BYTES);
	}

	/**
	 * Null until run parses the config, and left unchanged when decoding fails.
	 */
	public JSONObject config;
	private final EventBus listener;
	private final String placementKey;
	private final AppDataStore store;

	public ConfigFetcher(EventBus listener, String placementKey, AppDataStore store) {
		this.listener = listener;
		this.placementKey = placementKey;
		this.store = store;
	}

	/**
	 * Returns null when there is no config or the array is missing or empty. Duplicate ids
	 * collapse in the set.
	 */
	public final Set getPlacementIds() {
		if (this.config != null) {
			JSONArray array = this.config.optJSONArray("placement_ids");
			if (array != null && array.length() != 0) {
				Set ids = new HashSet();

				for (int i = 0; i < array.length(); ++i) {
					try {
						// Entries that getString rejects are skipped, and the rest are still
						// collected.
						ids.add(array.getString(i));
					} catch (JSONException e) {
					}
				}

				return ids;
			}
		}

		return null;
	}

	@Override
	public void run() {
		ByteData encoded = null;
		// A missing or empty value skips decryption, and the result is reported as a failure.
		String str = this.store.getString(this.placementKey, null);
		if (!StringUtils.isEmpty(str)) {
			encoded = ByteData.decodeBase64(str);
		}

		boolean success;
		if (encoded != null) {
			// The stored blob carries an RSA-wrapped AES key followed by the AES-encrypted JSON
			BufferedInput decryptSource = IoUtils.buffer(new AesKeyDecryptSource(encoded,
				"RSA/ECB/PKCS1Padding",
				ByteData.decodeBase64(AdEnvironment.getConfigKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQClf6xsqWDOuPiVXmgi9/jy++NGTSeR5sGg9NWCGyS6VuMLPgdm18MKo0yzt19ScvNBtWGbPW73n1oytWOcSSM2vpIEHm9Md5p1SrHFCHDpFEc9LXzX6yxNqvvQkr7GLg0MdymjbftidU2S0HYq/aGOzzu/53C/zBHdfj0WnkVtRwIDAQAB")),
				"AES/CFB/NoPadding",
				IV_SPEC));

			try {
				String json = decryptSource.readString();
				AdEnvironment.log("AppData", "Decoded -> %s", new Object[] {json});
				this.config = new JSONObject(json);
				success = true;
			} catch (JSONException | IOException e) {
				success = false;
			}
		} else {
			success = false;
		}

		// The result is posted on both success and failure, so listeners always hear back once per
		// run.
		this.listener.post(new FetchResult(success));
	}
}
