/*
 * Stores and reads the app's local settings in SQLite through one writable connection per
 * instance. These cover the client record and its home theme, menu and screen colours, menu
 * titles, the selected book and version, a stored URL, cache and first-run flags, push counts,
 * parse keys, and JSON cached by URL. Most writers pair with a query that loops over every row and
 * keeps the last value, returning an empty string, zero or an unfilled model when the table is
 * empty. The ArkClient table can hold many rows, and screens such as WebViewGuideone read its
 * first row.
 */
package com.melrirel.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.melrirel.model.ArkClientModel;
import com.melrirel.model.Book;
import com.melrirel.model.Leftmenu;
import com.melrirel.model.MainViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Reads and writes Melrirel.db. Most single-value tables are replace-all: the add method deletes
 * every row first. The matching query walks all rows and keeps the last one.
 */
public class ChurchSelectDao {

    // 操作数据库
    private SQLiteDatabase db;
    // 打开或创建数据库的帮助类
    private DBOpenHelper helper;

    /**
     * getWritableDatabase creates the database or runs DBOpenHelper's upgrade on first use, so
     * constructing this object can do schema work on the calling thread.
     */
    public ChurchSelectDao(Context context) {
        // 创建数据库辅助类的实例
        helper = new DBOpenHelper(context);
        // 获取可写的数据库对象
        db = helper.getWritableDatabase();

    }

    public void addmenucolor(String fount, String bg, String sp) {
        db.execSQL("delete from menucolor");
        db.execSQL("insert into menucolor values(?,?,?)",
                new Object[]{fount, bg, sp});
    }

    /**
     * Maps column fount to the menu font colour, bg to the menu background colour and sp to
     * setMenuspColor; with no row the model keeps its defaults.
     */
    public MainViewModel querymenucolor() {
        Cursor c = this.db
                .rawQuery("select * from menucolor", null);
        MainViewModel mainViewModel = new MainViewModel();
        while (c.moveToNext()) {
            mainViewModel.setMenufontColor(c.getString(c
                    .getColumnIndex("fount")));
            mainViewModel.setMenubgColor(c.getString(c
                    .getColumnIndex("bg")));
            mainViewModel.setMenuspColor(c.getString(c
                    .getColumnIndex("sp")));

        }
        c.close();
        return mainViewModel;

    }

    /**
     * 增加
     *
     * @param one
     */
    public void add(ArkClientModel one) {
        // Fills only the first seven columns, so logo, hometheme and timezone stay null, and
        // nothing is deleted first, so repeated calls add rows.
        db.execSQL(
                "insert into ArkClient(id,name,token,city,country,homepage,menuitemsid) values(?,?,?,?,?,?,?)",
                new Object[]{one.getId(), one.getName(), one.getToken(),
                        one.getCity(), one.getCountry(), one.getHomepage(),
                        one.getMenuItemsId()});
    }

    public void addmenutitle(String name, String title) {
        // Appends without clearing, so one name can gain several rows; querymenutitle then returns
        // the last one read.
        db.execSQL("insert into menutitle values(?,?)",
                new Object[]{name, title});
    }

    public void updatemenutitle(String name, String title) {
        // Has no where clause, so every row of menutitle takes this name and title, and an empty
        // table stays empty.
        db.execSQL("update menutitle set name=?,title=?",
                new Object[]{name, title});
    }

    public String querymenutitle(String name) {
        Cursor c = this.db.rawQuery(
                "select * from menutitle where name=?", new String[]{String.valueOf(name)});
        String title = "";

        while (c.moveToNext()) {
            // Column 1 is title, the second column of menutitle.
            title = c.getString(1);
        }
        c.close();
        return title;

    }

    public void addreljson(String url, String reljson) {
        // Passing null for _id lets the autoincrement key assign it; rows for the same url pile up
        // until deletereljson runs.
        db.execSQL("insert into savedata values(null,?,?)",
                new Object[]{url, reljson});
    }

    public void addpush(Map<String, Integer> map) {
        // The iterator is taken before deletepush, which only touches the database, so walking the
        // map is unaffected.
        Iterator<String> iter = map.keySet().iterator();

        deletepush();

        while (iter.hasNext()) {

            String key = iter.next();
            // Unboxing a null map value throws NullPointerException here, after the table was
            // cleared and earlier keys were already inserted.
            int val = map.get(key);
            Log.e("add", (key + "+" + val));
            db.execSQL("insert into push values(?,?)", new Object[]{key, val});
        }

    }

    /**
     * 添加一条
     */
    public void addone(ArkClientModel one) {
        db.execSQL("delete from ArkClient");
        // Positional insert: the ten values must follow the column order in DBOpenHelper.onCreate,
        // id through timezone; with the table cleared first, one client row remains.
        db.execSQL(
                "insert into ArkClient values(?,?,?,?,?,?,?,?,?,?)",
                new Object[]{one.getId(), one.getName(), one.getToken(),
                        one.getCity(), one.getCountry(), one.getHomepage(),
                        one.getMenuItemsId(), one.getLogo(),
                        one.getHometheme(), one.getTimezone()});
    }

    public void addonecolor(String nbg, String ntxt, String tbg, String ttxt) {
        db.execSQL("delete from color");
        // Values go in column order nbgcolor, ntxcolor, tbgcolor, ttxcolor.
        db.execSQL("insert into color values(?,?,?,?)",
                new Object[]{nbg, ntxt, tbg, ttxt});
    }

    public MainViewModel queryColor() {
        Cursor c = this.db.rawQuery("select * from color", null);
        MainViewModel mainViewModel = new MainViewModel();
        while (c.moveToNext()) {
            // Each column is read in its own try, so a column that getColumnIndex cannot find (it
            // returns -1) or cannot read leaves only that colour unset while the others still
            // load.
            try {
                mainViewModel.setNbgColor(c.getString(c
                        .getColumnIndex("nbgcolor")));
            } catch (Exception ex) {

            }
            try {
                mainViewModel.setNtxColor(c.getString(c
                        .getColumnIndex("ntxcolor")));
            } catch (Exception ex) {

            }
            try {
                mainViewModel.setTbgColor(c.getString(c
                        .getColumnIndex("tbgcolor")));
            } catch (Exception ex) {

            }
            try {
                mainViewModel.setTtxColor(c.getString(c
                        .getColumnIndex("ttxcolor")));
            } catch (Exception ex) {

            }

        }
        c.close();
        return mainViewModel;
    }

    public void addonebookversion(String bookname) {
        db.execSQL("delete from bookversion");
        db.execSQL("insert into bookversion values(?)",
                new Object[]{bookname});
    }

    public void addonebook(String name, String chapter, String version) {
        db.execSQL("delete from book");
        // The table's column order is name, version, chapter, so version is bound before chapter
        // even though the parameters come the other way round.
        db.execSQL("insert into book values(?,?,?)",
                new Object[]{name, version, chapter});
    }

    public Book querybook() {
        Book book;
        Cursor c = null;
        try {
            c = this.db.rawQuery("select * from book", null);

            book = new Book();
            while (c.moveToNext()) {
                book.setBookname(c.getString(c
                        .getColumnIndex("name")));
                // Chapter is stored as text and parsed here; a null or non-numeric value throws,
                // and the catch below returns null instead of a Book.
                book.setChapter(Integer.parseInt(c.getString(c
                        .getColumnIndex("chapter"))));
                book.setVersion(c.getString(c
                        .getColumnIndex("version")));
            }
            c.close();
        } catch (Exception ex) {
            if (c != null) {
                c.close();
            }
            // Any failure, including a missing book table, yields null; an empty table yields an
            // empty Book.
            book = null;
        }
        return book;

    }

    public String querybookversion() {
        String bookversion;
        try {
            Cursor c = this.db.rawQuery("select * from bookversion", null);
            bookversion = "";
            while (c.moveToNext()) {
                bookversion = c.getString(c
                        .getColumnIndex("name"));
            }
            c.close();
        } catch (Exception ex) {
            // Any exception, such as a missing bookversion table, yields an empty string.
            bookversion = "";
        }
        return bookversion;

    }

    public void addcache(int value) {
        // cache and flagemainfirst each keep one integer; their queries return 0 when no row
        // exists.
        db.execSQL("delete from cache");
        db.execSQL("insert into cache values(?)", new Object[]{value});
    }

    /**
     * 删除标题数据表
     */
    public void delmenutitle() {
        db.execSQL("delete from menutitle");

    }


    public void addflagemainfirst(int value) {
        db.execSQL("delete from flagemainfirst");
        db.execSQL("insert into flagemainfirst values(?)", new Object[]{value});
    }

    public void addoneleftmenu(List<Leftmenu> list) {
        // Replaces the whole menu in list order; an empty list leaves the table empty.
        db.execSQL("delete from leftmenu");

        for (int i = 0; i < list.size(); i++) {
            db.execSQL("insert into leftmenu values(?,?)",
                    new Object[]{list.get(i).getMenu(), list.get(i).getIcon()});
        }

    }

    public void addoneurl(String url) {
        db.execSQL("delete from urltab");
        db.execSQL("insert into urltab values(?)", new Object[]{url});
    }

    public void addfirsturl() {
        // Appends without clearing urltab, unlike addoneurl; queryurl keeps the last row it reads,
        // so this value is returned only if it comes last.
        db.execSQL("insert into urltab values(?)", new Object[]{"https://dashboard.app-backend.example/api/app"});
    }

    /**
     * 添加多条
     */
    public void adds(List<ArkClientModel> ArkClientlist) {
        // All inserts share one transaction. If any insert fails, the stack trace is printed,
        // setTransactionSuccessful is skipped and endTransaction rolls back the whole batch, with
        // no error reaching the caller.
        db.beginTransaction();
        try {
            for (ArkClientModel one : ArkClientlist) {
                // id is bound as null, and "id=?" never matches a null id, so update and delete
                // cannot reach these rows.
                db.execSQL(
                        "insert into ArkClient(id,name,token,city,country,homepage,menuitemsid) values(null,?,?,?,?,?,?)", new Object[]{ one.getName(), one.getToken(),
                             one.getCity(), one.getCountry(), one.getHomepage(), one.getMenuItemsId()});
            }
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 修改
     */
    public void update(ArkClientModel one) {
        // Matches by id: rows sharing that id all change, and no match changes nothing.
        db.execSQL(
                "update ArkClient set name=?,token=?,city=?,country=?,homepage=?,menuitemsid=? where id=?",
                new Object[]{one.getName(), one.getToken(),
                        one.getCity(), one.getCountry(), one.getHomepage(),
                        one.getMenuItemsId(), one.getId()});
    }

    /**
     * 删除
     */
    public void delete(int id) {
        db.execSQL("delete from ArkClient where id=?",
                new Object[]{id});
    }

    /**
     * Clears the push table of per-name item counts. deleteparse below clears the parse table
     * instead.
     */
    public void deletepush() {
        db.execSQL("delete from push ");
    }

    public void deleteparse() {
        db.execSQL("DELETE  FROM parse");
    }

    public void resetPush() {
        // Clears parse and writes one row with _id 1 and the two text values given; updatePush
        // does the same with its own pair, so either call leaves a single row.
        deleteparse();
        db.execSQL("INSERT INTO parse VALUES (1, 'YOUR_PARSE_APPLICATION_ID', 'YOUR_PARSE_CLIENT_KEY')");
    }

    public void updatePush() {
        deleteparse();
        db.execSQL("INSERT INTO parse VALUES (1, 'aaaaaaaa', 'bbbbbbbbb')");
    }

    /**
     * 查询
     */

    public List<String> queryPush() {
        List<String> pushs = new ArrayList<String>();
        Cursor c = this.db.rawQuery("select * from parse", null);

        // Each row contributes parse1 then parse2 (columns 1 and 2, after _id), so one row gives a
        // two-item list and an empty table gives an empty list.
        while (c.moveToNext()) {

            pushs.add(c.getString(1));
            pushs.add(c.getString(2));
        }
        c.close();


            return pushs;


    }

    public Map<String, Integer> queryPushitems() {
        Map<String, Integer> pushmap = new HashMap<String, Integer>();

        Cursor c = this.db.rawQuery("select * from push", null);

        while (c.moveToNext()) {

            String name = c.getString(c.getColumnIndex("name"));
            int items = c.getInt(c.getColumnIndex("items"));
            // A repeated name keeps the count from the later row.
            pushmap.put(name, items);
        }
        c.close();
        return pushmap;
    }

    public void deletereljson() {
        db.execSQL("delete from savedata");
    }

    public String queryreljson(String url) {
        String reljson = "";
        // Returns the reljson of the last matching row read, or an empty string when the url was
        // never stored.
        Cursor c = this.db.rawQuery("select * from savedata where url=?",
                new String[]{url});

        while (c.moveToNext()) {

            reljson = c.getString(c.getColumnIndex("reljson"));

        }
        c.close();
        return reljson;
    }

    public int querycache() {
        int cachevalue = 0;
        Cursor c = this.db.rawQuery("select * from cache ",
                null);

        while (c.moveToNext()) {

            cachevalue = c.getInt(c.getColumnIndex("cachevalue"));

        }
        c.close();
        return cachevalue;
    }

    public int queryflagemainfirst() {
        int flagemainfirst = 0;
        Cursor c = this.db.rawQuery("select * from flagemainfirst ",
                null);

        while (c.moveToNext()) {

            flagemainfirst = c.getInt(c.getColumnIndex("flagemainfirst"));

        }
        c.close();
        return flagemainfirst;
    }

    public String queryurl() {
        String url = "";
        Cursor c = this.db.rawQuery("select * from urltab", null);

        while (c.moveToNext()) {

            url = c.getString(c.getColumnIndex("url"));

        }
        c.close();
        return url;
    }

    public String querytimezone() {
        String timezone = "";
        // Timezone of the last ArkClient row read; an empty string when the table is empty.
        Cursor c = this.db.rawQuery("select * from ArkClient", null);

        while (c.moveToNext()) {

            timezone = c.getString(c.getColumnIndex("timezone"));

        }
        c.close();
        return timezone;
    }

    public ArkClientModel queryArkClient() {
        ArkClientModel one = new ArkClientModel();
        Cursor c = this.db.rawQuery("select * from ArkClient", null);

        // Only token, hometheme, name and id are copied, from the last row read; the other fields
        // keep their defaults.
        while (c.moveToNext()) {
            one.setToken(c.getString(c.getColumnIndex("token")));
            one.setHometheme(c.getInt(c.getColumnIndex("hometheme")));
            one.setName(c.getString(c.getColumnIndex("name")));
            one.setId(c.getInt(c.getColumnIndex("id")));
        }
        c.close();
        return one;

    }

    /**
     * 查询多条
     */
    public List<ArkClientModel> queryMany() {
        List<ArkClientModel> ArkClientlist = new ArrayList<ArkClientModel>();
        Cursor c = this.db.rawQuery("select * from ArkClient", null);
        // One model per row with all ten columns; an empty table gives an empty list.
        while (c.moveToNext()) {

            ArkClientModel one = new ArkClientModel();
            one.setId(c.getInt(c.getColumnIndex("id")));
            one.setName(c.getString(c.getColumnIndex("name")));
            one.setToken(c.getString(c.getColumnIndex("token")));
            one.setCity(c.getString(c.getColumnIndex("city")));
            one.setLogo(c.getString(c.getColumnIndex("logo")));
            one.setCountry(c.getString(c.getColumnIndex("country")));
            one.setHomepage(c.getString(c.getColumnIndex("homepage")));
            one.setMenuItemsId(c.getInt(c.getColumnIndex("menuitemsid")));
            one.setHometheme(c.getInt(c.getColumnIndex("hometheme")));
            one.setTimezone(c.getString(c.getColumnIndex("timezone")));
            ArkClientlist.add(one);
        }
        c.close();
        return ArkClientlist;
    }

}
