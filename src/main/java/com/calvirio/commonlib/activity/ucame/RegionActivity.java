/*
 * A country picker screen that lets the user choose a region from a localized list and returns the
 * choice to the screen that started it. The static initializer runs once per process, before any
 * instance exists. It reads a country list from a JSON asset chosen by device language and
 * country, pairs each entry with a flag drawable, and derives a default region from the device
 * locale. Each instance draws from the static region_source list through RegionListAdapter and
 * refills it by name or pinyin substring as the search text changes. It ticks the row whose code
 * equals regionValue, and it returns the code and name under the extras "region_value" and
 * "region_name" with RESULT_OK.
 */
package com.calvirio.commonlib.activity.ucame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tutk.IOTC.JSONHelper;
import com.calvirio.commonlib.App;
import com.calvirio.commonlib.R;
import com.calvirio.commonlib.base.BaseAppCompatActivity;
import com.calvirio.commonlib.bean.CameraModel;
import com.calvirio.commonlib.viewmodel.Country;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The caller may pass a current selection in the extras "region_value" and "region_name". Without
 * one, the screen offers to switch to the locale-derived default region through a popup from the
 * base class.
 */
public class RegionActivity extends BaseAppCompatActivity {
    /**
     * Backs the ListView directly. The search box clears and refills this same list, and each new
     * instance of the screen refills it with every country before showing it.
     */
    private static List<RegionView> region_source = new ArrayList<RegionView>();
    /**
     * The search field drives the filtering in afterTextChanged; lst and regionListAdapter are
     * wired together in initView.
     */
    EditText search;
    ListView lst;
    RegionListAdapter regionListAdapter;

    /**
     * Maps lowercase, trimmed country codes to flag drawables. Every lookup lowercases and trims
     * the code first and falls back to R.drawable.country_default when no key matches.
     */
    private static Map<String, Integer> region_imgs;


    /**
     * Holds the current selection: it is seeded from the intent extras, changed by a row tap or by
     * accepting the default-region prompt, and read by getView to place the tick mark.
     */
    private String regionName;
    private String regionValue;

    /**
     * Both defaults are assigned only in the static initializer. The code is either the device
     * country or, failing that, CN for a zh locale and US otherwise.
     */
    private static String default_regionName;  //默认显示的国家名称。
    private static String default_regionValue; //默认显示的国家代码

    /**
     * Holds the parsed country list shared by all instances. Both search branches rebuild
     * region_source from this array rather than from region_source itself, so an earlier filter
     * never narrows a later one.
     */
    static Country[] countries = null;

    static {
        // The flag map must exist before the row loop below looks flags up in it.
        initCountryImgs();

        // getCountry returns lowercase, so this is the upper-case form used in the asset name and
        // as the default code.
        String country = getCountry().toUpperCase();
        // Tries the most specific asset first. For example, if getLocale yields zh and the device
        // country is tw, the paths tried are country/zh-TW.json, then country/zh.json, then
        // country/en-US.json. Each step runs only when getJson returned "" for the previous one.
        String json = getJson("country/" + CameraModel.getLocale(App.getContext()) + "-" + country.toUpperCase() + ".json");
        if (json.isEmpty()) {
            json = getJson("country/" + CameraModel.getLocale(App.getContext()) + ".json");
        }
        if (json.isEmpty()) {
            json = getJson("country/en-US.json");
        }

        // Parsing happens before contains below, because contains scans this array.
        countries = JSONHelper.parseArray(json, Country.class);

        // Example: device country FR with an entry coded fr in any case gives FR. An empty
        // country, or one absent from the list, gives CN when getLocale yields zh and US
        // otherwise.
        if (!country.isEmpty()) {
            if (contains(country)) {
                default_regionValue = country;
            } else {
                if (CameraModel.getLocale(App.getContext()).equals("zh")) {
                    default_regionValue = "CN";
                } else {
                    default_regionValue = "US";
                }
            }
        } else {
            if (CameraModel.getLocale(App.getContext()).equals("zh")) {
                default_regionValue = "CN";
            } else {
                default_regionValue = "US";
            }
        }


        // Builds one row per parsed country, in file order, into the shared region_source.
        for (int i = 0; i < countries.length; i++) {
            RegionView countryView = new RegionView();

            String img = countries[i].countryCode.toLowerCase().trim();

            if (region_imgs.containsKey(img)) {
                countryView.img = region_imgs.get(img);
            } else {
                countryView.img = R.drawable.country_default;
            }

            countryView.name = countries[i].countryName;
            countryView.value = countries[i].countryCode;
            countryView.searchKey = countries[i].countryPinyin;

            // The name is taken only from an entry whose code equals the default code exactly,
            // case included, although contains matched without regard to case.
            if (countryView.value.equals(default_regionValue)) {
                default_regionName = countryView.name;
            }
            region_source.add(countryView);
        }
    }

    /**
     * Reads the device configuration locale through the application context and returns its
     * country in lowercase, or "" when the locale is null.
     */
    public static String getCountry() {

        Locale locale = App.getContext().getResources().getConfiguration().locale;

        if (locale == null) {
            return "";
        }

        return locale.getCountry().toLowerCase();
    }

    /**
     * Compares codes with case ignored on both sides; it reads the static countries array, so it
     * may only run after that array is parsed.
     */
    private static boolean contains(String country) {
        for (Country country1 : countries) {
            if (country1.countryCode.toLowerCase().equals(country.toLowerCase())) {
                return true;
            }
        }

        return false;
    }


    /**
     * Reads an asset as text line by line and joins the lines with the line breaks removed.
     */
    private static String getJson(String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = App.getContext().getAssets();
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            // Any failure to open or read the file, including a missing asset, yields "", which
            // the static initializer treats as "try the next file".
            e.printStackTrace();
            return "";
        }
        return stringBuilder.toString();
    }

    /**
     * Fills region_imgs with one entry per flag drawable; keys must stay lowercase to match the
     * lookups.
     */
    private static void initCountryImgs() {
        region_imgs = new HashMap<String, Integer>();
        region_imgs.put("ad", R.drawable.ad);
        region_imgs.put("ae", R.drawable.ae);
        region_imgs.put("af", R.drawable.af);
        region_imgs.put("ag", R.drawable.ag);
        region_imgs.put("al", R.drawable.al);
        region_imgs.put("am", R.drawable.am);
        region_imgs.put("ao", R.drawable.ao);
        region_imgs.put("ar", R.drawable.ar);
        region_imgs.put("at", R.drawable.at);
        region_imgs.put("au", R.drawable.au);
        region_imgs.put("az", R.drawable.az);
        region_imgs.put("ba", R.drawable.ba);
        region_imgs.put("bb", R.drawable.bb);
        region_imgs.put("bd", R.drawable.bd);
        region_imgs.put("be", R.drawable.be);
        region_imgs.put("bf", R.drawable.bf);
        region_imgs.put("bg", R.drawable._bg);
        region_imgs.put("bh", R.drawable.bh);
        region_imgs.put("bi", R.drawable.bi);
        region_imgs.put("bj", R.drawable.bj);
        region_imgs.put("bn", R.drawable.bn);
        region_imgs.put("bo", R.drawable.bo);
        region_imgs.put("br", R.drawable.br);
        region_imgs.put("bs", R.drawable.bs);
        region_imgs.put("bt", R.drawable.bt);
        region_imgs.put("bw", R.drawable.bw);
        region_imgs.put("by", R.drawable.by);
        region_imgs.put("bz", R.drawable.bz);
        region_imgs.put("ca", R.drawable.ca);
        region_imgs.put("cf", R.drawable.cf);
        region_imgs.put("ch", R.drawable.ch);
        region_imgs.put("cl", R.drawable.cl);
        region_imgs.put("cm", R.drawable.cm);
        region_imgs.put("co", R.drawable.co);
        region_imgs.put("cr", R.drawable.cr);
        region_imgs.put("cu", R.drawable.cu);
        region_imgs.put("cv", R.drawable.cv);
        region_imgs.put("cy", R.drawable.cy);
        region_imgs.put("cz", R.drawable.cz);
        region_imgs.put("de", R.drawable.de);
        region_imgs.put("dj", R.drawable.dj);
        region_imgs.put("dk", R.drawable.dk);
        region_imgs.put("dm", R.drawable.dm);
        // The key do maps to _do because do is a Java keyword and cannot be used as a generated
        // resource field name.
        region_imgs.put("do", R.drawable._do);
        region_imgs.put("dz", R.drawable.dz);
        region_imgs.put("ec", R.drawable.ec);
        region_imgs.put("ee", R.drawable.ee);
        region_imgs.put("eg", R.drawable.eg);
        region_imgs.put("eh", R.drawable.eh);
        region_imgs.put("er", R.drawable.er);
        region_imgs.put("es", R.drawable.es);
        region_imgs.put("fi", R.drawable.fi);
        region_imgs.put("fj", R.drawable.fj);
        region_imgs.put("fm", R.drawable.fm);
        region_imgs.put("fr", R.drawable.fr);
        region_imgs.put("ga", R.drawable.ga);
        region_imgs.put("gd", R.drawable.gd);
        region_imgs.put("ge", R.drawable.ge);
        region_imgs.put("gh", R.drawable.gh);
        region_imgs.put("gn", R.drawable.gn);
        region_imgs.put("gq", R.drawable.gq);
        region_imgs.put("gr", R.drawable.gr);
        region_imgs.put("gt", R.drawable.gt);
        region_imgs.put("gw", R.drawable.gw);
        region_imgs.put("gy", R.drawable.gy);
        region_imgs.put("hn", R.drawable.hn);
        region_imgs.put("hr", R.drawable.hr);
        region_imgs.put("ht", R.drawable.ht);
        region_imgs.put("hu", R.drawable.hu);
        region_imgs.put("id", R.drawable.id);
        region_imgs.put("ie", R.drawable.ie);
        region_imgs.put("il", R.drawable.il);
        region_imgs.put("in", R.drawable.in);
        region_imgs.put("iq", R.drawable.iq);
        region_imgs.put("ir", R.drawable.ir);
        region_imgs.put("is", R.drawable.is);
        region_imgs.put("it", R.drawable.it);
        region_imgs.put("jm", R.drawable.jm);
        region_imgs.put("jo", R.drawable.jo);
        region_imgs.put("jp", R.drawable.jp);
        region_imgs.put("kh", R.drawable.kh);
        region_imgs.put("ki", R.drawable.ki);
        region_imgs.put("km", R.drawable.km);
        region_imgs.put("kw", R.drawable.kw);
        region_imgs.put("lb", R.drawable.lb);
        region_imgs.put("li", R.drawable.li);
        region_imgs.put("lk", R.drawable.lk);
        region_imgs.put("lr", R.drawable.lr);
        region_imgs.put("ls", R.drawable.ls);
        region_imgs.put("lt", R.drawable.lt);
        region_imgs.put("lu", R.drawable.lu);
        region_imgs.put("lv", R.drawable.lv);
        region_imgs.put("ly", R.drawable.ly);
        region_imgs.put("ma", R.drawable.ma);
        region_imgs.put("mc", R.drawable.mc);
        region_imgs.put("md", R.drawable.md);
        region_imgs.put("me", R.drawable.me);
        region_imgs.put("mg", R.drawable.mg);
        region_imgs.put("mh", R.drawable.mh);
        region_imgs.put("mk", R.drawable.mk);
        region_imgs.put("ml", R.drawable.ml);
        region_imgs.put("mm", R.drawable.mm);
        region_imgs.put("mr", R.drawable.mr);
        region_imgs.put("mt", R.drawable.mt);
        region_imgs.put("mv", R.drawable.mv);
        region_imgs.put("mw", R.drawable.mw);
        region_imgs.put("mx", R.drawable.mx);
        region_imgs.put("my", R.drawable.my);
        region_imgs.put("na", R.drawable.na);
        region_imgs.put("ne", R.drawable.ne);
        region_imgs.put("ng", R.drawable.ng);
        region_imgs.put("ni", R.drawable.ni);
        region_imgs.put("nl", R.drawable.nl);
        region_imgs.put("no", R.drawable.no);
        region_imgs.put("np", R.drawable.np);
        region_imgs.put("nr", R.drawable.nr);
        region_imgs.put("om", R.drawable.om);
        region_imgs.put("pa", R.drawable.pa);
        region_imgs.put("pe", R.drawable.pe);
        region_imgs.put("pg", R.drawable.pg);
        region_imgs.put("ph", R.drawable.ph);
        region_imgs.put("pk", R.drawable.pk);
        region_imgs.put("pl", R.drawable.pl);
        region_imgs.put("pw", R.drawable.pw);
        region_imgs.put("py", R.drawable.py);
        region_imgs.put("qa", R.drawable.qa);
        region_imgs.put("ro", R.drawable.ro);
        region_imgs.put("rs", R.drawable.rs);
        region_imgs.put("ru", R.drawable.ru);
        region_imgs.put("rw", R.drawable.rw);
        region_imgs.put("sb", R.drawable.sb);
        region_imgs.put("sc", R.drawable.sc);
        region_imgs.put("sd", R.drawable.sd);
        region_imgs.put("se", R.drawable.se);
        region_imgs.put("sg", R.drawable.sg);
        region_imgs.put("si", R.drawable.si);
        region_imgs.put("sk", R.drawable.sk);
        region_imgs.put("sl", R.drawable.sl);
        region_imgs.put("sm", R.drawable.sm);
        region_imgs.put("sn", R.drawable.sn);
        region_imgs.put("so", R.drawable.so);
        region_imgs.put("sr", R.drawable.sr);
        region_imgs.put("st", R.drawable.st);
        region_imgs.put("sv", R.drawable.sv);
        region_imgs.put("sy", R.drawable.sy);
        region_imgs.put("sz", R.drawable.sz);
        region_imgs.put("td", R.drawable.td);
        region_imgs.put("tg", R.drawable.tg);
        region_imgs.put("th", R.drawable.th);
        region_imgs.put("tl", R.drawable.tl);
        region_imgs.put("tn", R.drawable.tn);
        region_imgs.put("to", R.drawable.to);
        region_imgs.put("tr", R.drawable.tr);
        region_imgs.put("tv", R.drawable.tv);
        region_imgs.put("tz", R.drawable.tz);
        region_imgs.put("ua", R.drawable.ua);
        region_imgs.put("ug", R.drawable.ug);
        region_imgs.put("us", R.drawable.us);
        region_imgs.put("uy", R.drawable.uy);
        region_imgs.put("va", R.drawable.va);
        region_imgs.put("ve", R.drawable.ve);
        region_imgs.put("vn", R.drawable.vn);
        region_imgs.put("ws", R.drawable.ws);
        region_imgs.put("ye", R.drawable.ye);
        region_imgs.put("za", R.drawable.za);
        region_imgs.put("zm", R.drawable.zm);
        region_imgs.put("zw", R.drawable.zw);
        region_imgs.put("cn", R.drawable.cn);
        region_imgs.put("cg", R.drawable.cg);
        region_imgs.put("cd", R.drawable.cd);
        region_imgs.put("mz", R.drawable.mz);
        region_imgs.put("gm", R.drawable.gm);
        region_imgs.put("et", R.drawable.et);
        region_imgs.put("vu", R.drawable.vu);
        region_imgs.put("gb", R.drawable.gb);
        region_imgs.put("tt", R.drawable.tt);
        region_imgs.put("vc", R.drawable.vc);
        region_imgs.put("tw", R.drawable.tw);
        region_imgs.put("nz", R.drawable.nz);
        region_imgs.put("sa", R.drawable.sa);
        region_imgs.put("la", R.drawable.la);
        region_imgs.put("kp", R.drawable.kp);
        region_imgs.put("kr", R.drawable.kr);
        region_imgs.put("pt", R.drawable.pt);
        region_imgs.put("kg", R.drawable.kg);
        region_imgs.put("kz", R.drawable.kz);
        region_imgs.put("tj", R.drawable.tj);
        region_imgs.put("tm", R.drawable.tm);
        region_imgs.put("uz", R.drawable.uz);
        region_imgs.put("kn", R.drawable.kn);
        region_imgs.put("lc", R.drawable.lc);
        region_imgs.put("mu", R.drawable.mu);
        region_imgs.put("ci", R.drawable.ci);
        region_imgs.put("ke", R.drawable.ke);
        region_imgs.put("mn", R.drawable.mn);
    }

    /**
     * Holds one list row: the display name, the country code returned to the caller, the flag
     * drawable and the pinyin used for search.
     */
    protected static class RegionView {
        public String name;
        public String value;
        public int img;
        public String searchKey;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_region);
        initView();
    }

    /**
     * The order of steps matters: the search listener is attached before setText(""), so the list
     * is refilled at once, and regionValue is read from the intent before the first draw of the
     * ticks.
     */
    @Override
    protected void initView() {
        super.initView();
        setTitle(getString(R.string.title_create_account));

        search = (EditText) findViewById(R.id.edt_search);
        lst = (ListView) findViewById(R.id.lst_region);

        // Either extra may be absent and leave the field null; the null and empty checks below and
        // in getView handle that case.
        regionValue = getIntent().getStringExtra("region_value");
        regionName = getIntent().getStringExtra("region_name");

        regionListAdapter = new RegionListAdapter(RegionActivity.this);
        lst.setAdapter(regionListAdapter);
        // The position indexes into region_source as it stands after any filtering, which is the
        // same list the adapter draws, so the tapped row and the chosen entry agree.
        lst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                regionName = region_source.get(position).name;
                regionValue = region_source.get(position).value;

                // Redraws the ticks for the new selection before the screen closes.
                regionListAdapter.notifyDataSetChanged();

                Intent resultIntent = new Intent();
                resultIntent.putExtra("region_value", regionValue);
                resultIntent.putExtra("region_name", regionName);
                // Returns the tapped code and name to the caller under the same extra keys this
                // screen reads on entry.
                setResult(Activity.RESULT_OK, resultIntent);
                RegionActivity.this.finish();
            }
        });

        // Only afterTextChanged acts; the other two callbacks are empty.
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A null or whitespace-only query rebuilds the full list in file order.
                if (s == null || s.toString().trim().isEmpty()) {
                    region_source.clear();
                    for (int i = 0; i < countries.length; i++) {
                        RegionView countryView = new RegionView();

                        String img = countries[i].countryCode.toLowerCase().trim();
                        if (region_imgs.containsKey(img)) {
                            countryView.img = region_imgs.get(img);
                        } else {
                            countryView.img = R.drawable.country_default;
                        }
                        countryView.name = countries[i].countryName;
                        countryView.value = countries[i].countryCode;

                        // Refreshes regionName from the current list, so a name passed in by the
                        // caller is replaced by the localized one when the codes match exactly.
                        if (countryView.value.equals(regionValue)) {
                            regionName = countryView.name;
                        }

                        region_source.add(countryView);
                    }

                } else {
                    // Keeps only countries whose name or pinyin contains the query, with case
                    // ignored. For example, the query "ch" keeps any entry whose name or pinyin
                    // holds "ch".
                    region_source.clear();
                    for (int i = 0; i < countries.length; i++) {
                        // The query is compared untrimmed here; trimming applies only to the
                        // emptiness test above.
                        if (countries[i].countryName.toLowerCase().indexOf(s.toString().toLowerCase()) >= 0
                                || countries[i].countryPinyin.toLowerCase().indexOf(s.toString().toLowerCase()) >= 0) {
                            RegionView countryView = new RegionView();

                            String img = countries[i].countryCode.toLowerCase().trim();
                            if (region_imgs.containsKey(img)) {
                                countryView.img = region_imgs.get(img);
                            } else {
                                countryView.img = R.drawable.country_default;
                            }
                            countryView.name = countries[i].countryName;
                            countryView.value = countries[i].countryCode;

                            region_source.add(countryView);
                        }
                    }
                }

                // A single refresh covers both branches; getCount reads the new size of
                // region_source.
                regionListAdapter.notifyDataSetChanged();
            }
        });
        // The empty query refills region_source with every country, whatever filter an earlier
        // instance of the screen left in it.
        search.setText("");

        // When no selection came in, the default-region prompt is offered; otherwise the list
        // jumps to the given code.
        if (regionValue == null || regionValue.isEmpty()) {
            if (!default_regionValue.isEmpty() && !default_regionName.isEmpty()) {
                // The Handler is bound to the main looper of the thread running initView, so the
                // prompt appears 100 ms after setup on the UI thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // The flag lookup mirrors the one used for rows, using the default code in
                        // lowercase.
                        int regionIcon = R.drawable.country_default;
                        if (region_imgs.containsKey(default_regionValue.toLowerCase().trim())) {
                            regionIcon = region_imgs.get(default_regionValue.toLowerCase().trim());
                        } else {
                            regionIcon = R.drawable.country_default;
                        }

                       // Accepting the prompt adopts the default region, ticks it, sets the result
                       // through scrollToPosition, closes the popup and finishes.
                       showRegionSwitch("Positioning show you in the " + default_regionName + ",Switch to the current region?", regionIcon, default_regionName, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                regionValue = default_regionValue;
                                regionName = default_regionName;
                                regionListAdapter.notifyDataSetChanged();

                                scrollToPosition();

                                closePop();
                                RegionActivity.this.finish();
                            }
                        });

                    }
                }, 100);
            }
        } else {
            // Jumps to the row for the code passed in. This also sets RESULT_OK with that code, so
            // leaving without a tap still returns it.
            scrollToPosition();
        }
    }

    /**
     * Finds the first row whose code matches regionValue after trimming, with case ignored, and
     * scrolls the list to it. It sets the result without finishing; when nothing matches, neither
     * the scroll nor the result happens.
     */
    private void scrollToPosition() {
        if (regionValue != null && !regionValue.isEmpty()) {
            for (int i = 0; i < region_source.size(); i++) {
                if (region_source.get(i).value.toLowerCase().trim().equals(regionValue.toLowerCase().trim())) {
                    lst.setSelection(i);

                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("region_value", regionValue);
                    resultIntent.putExtra("region_name", regionName);
                    setResult(Activity.RESULT_OK, resultIntent);

                    break;
                }
            }
        }
    }

    /**
     * Draws region_source directly rather than a copy, so every change to that list must be
     * followed by notifyDataSetChanged.
     */
    protected class RegionListAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        public RegionListAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }


        @Override
        public int getCount() {
            // Tracks the size of the shared list, which shrinks and grows as the search filters
            // it.
            return region_source.size();
        }

        @Override
        public Object getItem(int position) {
            return region_source.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the row position as the id, so ids shift when the filter changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A new row is inflated and its child views are looked up once; the holder is stored
            // as the view's tag so recycled rows skip findViewById.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.view_list_region_item, null);
                holder = new ViewHolder();

                holder.img_region_checked_icon = (ImageView) convertView.findViewById(R.id.img_region_checked_icon);
                holder.txt_item_title = (TextView) convertView.findViewById(R.id.txt_item_title);
                holder.img_item_icon = (ImageView) convertView.findViewById(R.id.img_item_icon);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            if (holder != null) {
                holder.txt_item_title.setText(region_source.get(position).name);
                holder.img_item_icon.setImageResource(region_source.get(position).img);

                // The tick shows on a row only when its code matches regionValue after trimming,
                // with case ignored; a null regionValue hides it on every row. Both branches set
                // visibility, because a recycled view keeps the state of its previous row.
                if (regionValue == null) {
                    holder.img_region_checked_icon.setVisibility(View.GONE);
                } else {
                    if (regionValue.toLowerCase().trim().equals(region_source.get(position).value.toLowerCase().trim())) {
                        holder.img_region_checked_icon.setVisibility(View.VISIBLE);
                    } else {
                        holder.img_region_checked_icon.setVisibility(View.GONE);
                    }
                }

            }

            return convertView;
        }

        /**
         * Caches the three child views of one row layout, keyed to its view through setTag.
         */
        public final class ViewHolder {
            public TextView txt_item_title;
            public ImageView img_item_icon;
            public ImageView img_region_checked_icon;
        }
    }
}
