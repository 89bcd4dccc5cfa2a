/*
 * Collects (name, anchor) pairs, which the settings requests add directly to the package-visible
 * list, and renders them as a JSON array of objects with name and anchor fields.
 */
package com.ucweb.union.ads.usetting;

import android.util.Pair;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnchorListBuilder
{
  /**
   * Raw list; toJson casts each element to android.util.Pair, so only Pairs may be added.
   */
  final List anchors = new ArrayList();
  
  private AnchorListBuilder() {}
  
  public static AnchorListBuilder create()
  {
    return new AnchorListBuilder();
  }
  
  public final JSONArray toJson()
  {
    JSONArray localJSONArray = new JSONArray();
    Iterator localIterator = this.anchors.iterator();
    while (localIterator.hasNext())
    {
      Pair localPair = (Pair)localIterator.next();
      JSONObject localJSONObject = new JSONObject();
      try
      {
        localJSONObject.put("name", localPair.first);
        localJSONObject.put("anchor", localPair.second);
        localJSONArray.put(localJSONObject);
      }
      catch (JSONException localJSONException) {}
    }
    return localJSONArray;
  }
}
