/*
 * Keeps a small SQLite database of regions in one table, pub_cant, and answers lookups against it.
 * Each row holds its own code, a display name and the code of the row above it. A single shared
 * CitySelectHelper owns an inner SQLiteOpenHelper, which creates the file and inserts every seed
 * row the first time the database is opened, and which drops and reseeds the table when the schema
 * version rises. Each public query follows the same order: open() makes sure the helper exists,
 * getWritableDatabase() opens the file, a parameterised query runs, and then the cursor and the
 * database are closed before the result is returned. Rows whose super_code is CN form the top
 * level and every other seeded row points at one of them, so a caller walks down by passing a
 * returned code back in as the next super_code.
 */
package com.garvozo.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.garvozo.entity.CityInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The constructor is private, so every caller goes through getInstance and shares one object. The
 * helper, the most recently opened database and the Context all live on that instance, and the
 * query methods are synchronized on it, so one open-query-close sequence finishes before another
 * of those methods starts.
 */
public class CitySelectHelper{

	/**
	 * Called only from getInstance. Storing getApplicationContext() rather than the argument keeps
	 * the static instance from holding on to whatever shorter-lived Context the first caller
	 * passed, such as an Activity; the application Context is enough for opening a database file.
	 */
	private CitySelectHelper(Context context) {
		this.context = context.getApplicationContext();
	}

	/**
	 * Creates one shared instance on first use. The application Context of that first call is kept
	 * and used for all later calls, and contexts passed afterwards are ignored.
	 */
	public static CitySelectHelper getInstance(Context context) {
		// This null check is the only guard. A null context on the first call throws
		// NullPointerException inside the constructor before the assignment, so dBHelper stays
		// null and the next call tries again.
		if (dBHelper == null) {
			dBHelper = new CitySelectHelper(context);
		}
		return dBHelper;
	}

	/**
	 * Creates the SQLiteOpenHelper lazily, at most once per instance. Constructing it does not
	 * touch the file, so the database is created, seeded or upgraded only later, when a query
	 * method calls getWritableDatabase(). Because close() keeps dbCreator, every later open()
	 * reuses the same helper.
	 */
	public void open() {
		if (dbCreator == null) {
			dbCreator = new CityInitHelper(context, DB_NAME, DB_VERSION);
		}

	}

	/**
	 * Closes whatever database the helper has open, but the helper itself stays in dbCreator, so
	 * the next open() followed by getWritableDatabase() opens the file again. Before open() has
	 * ever run, dbCreator is still null and this does nothing. Every query method ends with this
	 * call, so no connection stays open between queries.
	 */
	public void close() {

		if (dbCreator != null) {
			dbCreator.close();
		}

	}

	/**
	 * An inner, non-static class, so each instance belongs to the enclosing CitySelectHelper. When
	 * the database is first opened, SQLiteOpenHelper compares the version stored in the file with
	 * the one passed to the constructor. It calls onCreate for a new file and onUpgrade when the
	 * passed version is higher.
	 */
	class CityInitHelper extends SQLiteOpenHelper {

		/**
		 * The null third argument selects the default cursor factory. dbname names a file in the
		 * app's private database directory, always DB_NAME here, and dbversion is always
		 * DB_VERSION.
		 */
		public CityInitHelper(Context context, String dbname, int dbversion) {
			super(context, dbname, null, dbversion);
		}

		/**
		 * Runs the first time a file with no stored version is opened, and otherwise only through
		 * onUpgrade. SQLiteOpenHelper wraps the call in a transaction. If any statement below
		 * throws, for example on a repeated cant_code, the table and all earlier rows are rolled
		 * back, no version is recorded, and the next open starts again from scratch. Editing the
		 * rows here changes nothing on an existing install unless DB_VERSION is raised.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {

			// The table name is written out again in every insert, in onUpgrade and in each query
			// below, so renaming it means changing all of those strings, not just this variable.
			String table_name = "pub_cant";
			// cant_code is the primary key, so each code may appear only once; names may repeat.
			// SQLite does not enforce the declared nvarchar lengths, which is why eight-character
			// codes such as 10102000 are stored whole. super_code holds the parent link as plain
			// text with no foreign key, so a child row can be inserted before or after its parent.
			String CITY_EXM = "cant_code nvarchar(6) NOT NULL PRIMARY KEY, "
					+ "cant_name nvarchar(60) NULL,"
					+ "super_code nvarchar(6) NULL";
			// Builds "create table pub_cant (...);" from the pieces above. There is no IF NOT
			// EXISTS, so this only succeeds on an empty file or after onUpgrade has dropped the
			// table.
			db.execSQL("create table " + table_name + " (" + CITY_EXM + ");");
			// Top-level rows use the literal super_code CN, which is what getCityList("CN")
			// selects. These two parents have no children right after them; their children come
			// near the end of the method. That works because nothing checks that a parent exists
			// and query results are ordered by code, not by insertion order.
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10102000','北京','CN')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10103000','上海','CN')");
			
			// Most later blocks have the same shape: one row under CN, then its children, whose
			// super_code repeats that parent's cant_code. In every seeded row a child's code
			// begins with the same five digits as its parent's, but no query relies on that; only
			// super_code links them.
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10101000','广东','CN')");
			// Child codes need not be consecutive or inserted in order. getCityList sorts by
			// cant_code, so for parent 10101000 this row, 10101201, comes back last, after
			// 10101068, the highest of the other codes in the block.
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10101201','深圳','10101000')");
			// Values are spliced into the SQL as quoted literals, not bound. A name added here
			// that contains a single quote must write it twice, or the statement fails and the
			// whole seed rolls back.
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10101002','广州','10101000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10101003','佛山','10101000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10101004','湛江','10101000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10101005','珠海','10101000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10101006','肇庆','10101000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10101007','东莞','10101000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10101008','惠州','10101000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10101011','中山','10101000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10101012','茂名','10101000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10101013','汕头','10101000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10101014','梅州','10101000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10101015','韶关','10101000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10101016','江门','10101000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10101018','清远','10101000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10101020','潮州','10101000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10101022','阳江','10101000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10101023','河源','10101000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10101026','揭阳','10101000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10101028','汕尾','10101000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10101068','云浮','10101000')");
			
			// Another parent whose children are inserted only near the end. No seeded row uses
			// 10104001, so provice("10104001") returns an empty string.
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10104000','天津','CN')");
			
			// The child 10105001 has the same cant_name as its parent 10105000. code() with that
			// name therefore matches two rows and returns whichever the scan visits last.
			// getCityInfo and provice look up by code, so they can tell the two apart.
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10105000','重庆','CN')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10105001','重庆','10105000')");

			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10106000','安徽','CN')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10106001','合肥','10106000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10106002','淮南','10106000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10106003','蚌埠','10106000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10106004','宿州','10106000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10106005','阜阳','10106000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10106006','六安','10106000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10106007','巢湖','10106000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10106008','滁州','10106000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10106009','芜湖','10106000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10106011','安庆','10106000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10106012','黄山','10106000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10106013','铜陵','10106000')");
			// The insertion order here is 10106027, 10106042, 10106030. getCityList("10106000")
			// still returns 10106027, 10106030, 10106038, 10106042 in that order because of its
			// ORDER BY.
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10106027','贵池','10106000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10106042','淮北','10106000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10106030','桐城','10106000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10106038','明光','10106000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10106075','马鞍山','10106000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10106078','天长','10106000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10106079','池州','10106000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10106080','宣城','10106000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10106099','亳州','10106000')");
			
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10107000','福建','CN')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10107001','福州','10107000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10107002','厦门','10107000')");
			// 10107010 is inserted between 10107002 and 10107003. Callers of getCityList see it
			// after 10107009, so insertion order never reaches them.
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10107010','莆田','10107000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10107003','泉州','10107000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10107013','宁德','10107000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10107004','南平','10107000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10107007','漳州','10107000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10107008','龙岩','10107000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10107009','三明','10107000')");
			
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10108000','甘肃','CN')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10108001','兰州','10108000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10108002','张掖','10108000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10108003','武威','10108000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10108004','酒泉','10108000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10108006','金昌','10108000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10108022','临夏','10108000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10108007','天水','10108000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10108008','定西','10108000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10108012','甘南','10108000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10108009','平凉','10108000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10108023','嘉峪关','10108000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10108064','庆阳','10108000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10108078','白银','10108000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10108084','陇南','10108000')");
			
			// Codes in this block jump as well: 10109083 is inserted between 10109008 and
			// 10109009, but the sort places it after 10109018 and before 10109089.
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10109000','广西','CN')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10109001','南宁','10109000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10109002','柳州','10109000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10109003','钦州','10109000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10109004','百色','10109000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10109005','玉林','10109000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10109006','防城港','10109000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10109007','桂林','10109000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10109008','梧州','10109000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10109083','崇左','10109000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10109009','河池','10109000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10109010','北海','10109000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10109014','贵港','10109000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10109018','来宾','10109000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10109089','贺州','10109000')");
			
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10110000','贵州','CN')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10110001','贵阳','10110000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10110002','六盘水','10110000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10110004','凯里','10110000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10110005','都匀','10110000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10110006','安顺','10110000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10110007','遵义','10110000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10110021','毕节','10110000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10110026','兴义','10110000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10110055','铜仁','10110000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10110082','黔西南','10110000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10110083','黔东南','10110000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10110084','黔南','10110000')");
			
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10111000','海南','CN')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10111001','海口','10111000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10111002','三亚','10111000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10111006','文昌','10111000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10111007','琼海','10111000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10111020','儋州','10111000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10111021','五指山','10111000')");
			
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10112000','河北','CN')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10112001','石家庄','10112000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10112002','衡水','10112000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10112003','邢台','10112000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10112004','邯郸','10112000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10112005','沧州','10112000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10112006','唐山','10112000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10112007','廊坊','10112000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10112008','秦皇岛','10112000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10112009','承德','10112000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10112010','保定','10112000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10112011','张家口','10112000')");
			
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10113000','河南','CN')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10113001','郑州','10113000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10113002','新乡','10113000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10113003','安阳','10113000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10113004','许昌','10113000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10113005','驻马店','10113000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10113006','漯河','10113000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10113007','信阳','10113000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10113008','周口','10113000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10113009','洛阳','10113000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10113099','济源','10113000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10113010','平顶山','10113000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10113011','三门峡','10113000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10113012','南阳','10113000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10113013','开封','10113000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10113014','商丘','10113000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10113015','鹤壁','10113000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10113016','濮阳','10113000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10113017','焦作','10113000')");
			
			// 10114053 and 10114067 are inserted among lower codes. As in every block, the only
			// rule the table enforces on these rows is that each cant_code is new.
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10114000','黑龙江','CN')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10114001','哈尔滨','10114000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10114002','绥化','10114000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10114053','黑河','10114000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10114003','佳木斯','10114000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10114004','牡丹江','10114000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10114005','齐齐哈尔','10114000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10114007','大庆','10114000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10114067','七台河','10114000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10114008','大兴安岭','10114000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10114009','鸡西','10114000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10114042','伊春','10114000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10114020','鹤岗','10114000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10114024','双鸭山','10114000')");
			
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10115000','湖北','CN')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10115001','武汉','10115000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10115002','黄石','10115000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10115004','鄂州','10115000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10115005','襄樊','10115000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10115006','咸宁','10115000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10115007','十堰','10115000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10115008','宜昌','10115000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10115009','恩施','10115000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10115010','荆州','10115000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10115011','黄冈','10115000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10115012','荆门','10115000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10115013','孝感','10115000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10115016','神农架林区','10115000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10115034','天门','10115000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10115062','随州','10115000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10115066','仙桃','10115000')");
			
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10116000','湖南','CN')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10116001','长沙','10116000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10116002','株洲','10116000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10116003','益阳','10116000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10116004','岳阳','10116000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10116005','常德','10116000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10116007','娄底','10116000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10116008','怀化','10116000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10116009','衡阳','10116000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10116010','邵阳','10116000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10116011','郴州','10116000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10116013','张家界','10116000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10116014','湘潭','10116000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10116075','永州','10116000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10116097','湘西','10116000')");
			
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10117000','吉林','CN')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10117001','长春','10117000')");
			// Another child whose name equals its parent's, 10117002 under 10117000. A lookup by
			// name through code() cannot tell them apart, while lookups by code can.
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10117002','吉林','10117000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10117003','延吉','10117000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10117004','通化','10117000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10117006','四平','10117000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10117007','白城','10117000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10117008','松原','10117000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10117028','辽源','10117000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10117049','延边','10117000')");
			
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10118000','江苏','CN')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10118001','南京','10118000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10118002','苏州','10118000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10118003','无锡','10118000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10118004','徐州','10118000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10118005','常州','10118000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10118006','镇江','10118000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10118051','泰州','10118000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10118007','连云港','10118000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10118008','淮安','10118000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10118009','盐城','10118000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10118010','扬州','10118000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10118011','南通','10118000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10118017','常熟','10118000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10118063','宿迁','10118000')");
			
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10119000','江西','CN')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10119001','南昌','10119000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10119002','九江','10119000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10119003','景德镇','10119000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10119004','上饶','10119000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10119005','鹰潭','10119000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10119006','宜春','10119000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10119007','萍乡','10119000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10119008','赣州','10119000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10119009','吉安','10119000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10119010','抚州','10119000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10119040','新余','10119000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10119042','井岗山','10119000')");
			
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10120000','辽宁','CN')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10120001','沈阳','10120000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10120002','铁岭','10120000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10120003','抚顺','10120000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10120004','鞍山','10120000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10120005','营口','10120000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10120006','大连','10120000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10120007','本溪','10120000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10120008','丹东','10120000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10120009','锦州','10120000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10120010','朝阳','10120000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10120011','阜新','10120000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10120012','盘锦','10120000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10120013','辽阳','10120000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10120014','葫芦岛','10120000')");
			
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10121000','内蒙古','CN')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10121001','呼和浩特','10121000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10121002','集宁','10121000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10121003','包头','10121000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10121004','临河','10121000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10121005','乌海','10121000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10121007','海拉尔','10121000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10121008','赤峰','10121000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10121009','锡林浩特','10121000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10121011','通辽','10121000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10121024','乌兰浩特','10121000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10121089','锡林郭勒盟','10121000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10121090','阿拉善盟','10121000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10121091','兴安','10121000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10121092','鄂尔多斯','10121000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10121093','呼伦贝尔','10121000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10121094','巴彦淖尔','10121000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10121095','乌兰察布','10121000')");
			
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10122000','宁夏','CN')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10122001','银川','10122000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10122002','石嘴山','10122000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10122003','固原','10122000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10122010','吴忠','10122000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10122011','中卫','10122000')");
			
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10123000','青海','CN')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10123001','西宁','10123000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10123002','果洛','10123000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10123003','玉树','10123000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10123004','格尔木','10123000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10123005','海西','10123000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10123045','海东','10123000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10123046','海北','10123000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10123047','黄南','10123000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10123048','海南藏族自治州','10123000')");
			
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10124000','山东','CN')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10124001','青岛','10124000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10124002','威海','10124000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10124003','济南','10124000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10124004','淄博','10124000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10124005','聊城','10124000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10124006','德州','10124000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10124007','东营','10124000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10124008','潍坊','10124000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10124009','烟台','10124000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10124011','泰安','10124000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10124012','菏泽','10124000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10124013','临沂','10124000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10124014','枣庄','10124000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10124015','济宁','10124000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10124016','日照','10124000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10124068','莱芜','10124000')");
			// 10124018 is inserted after 10124068, yet getCityList("10124000") returns 10124018
			// first of the two, because the ORDER BY compares codes.
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10124018','滨州','10124000')");
			
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10125000','山西','CN')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10125001','太原','10125000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10125003','忻州','10125000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10125005','大同','10125000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10125006','临汾','10125000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10125008','运城','10125000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10125009','阳泉','10125000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10125010','长治','10125000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10125011','晋城','10125000')");
			// The codes in a block can jump, here from 10125011 to 10125107. Nothing assumes they
			// are dense, so gaps like this are harmless.
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10125107','晋中','10125000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10125108','吕梁','10125000')");
			
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10126000','陕西','CN')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10126001','西安','10126000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10126002','渭南','10126000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10126003','延安','10126000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10126005','榆林','10126000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10126006','宝鸡','10126000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10126007','安康','10126000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10126008','汉中','10126000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10126010','铜川','10126000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10126011','咸阳','10126000')");
			
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10127000','四川','CN')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10127001','成都','10127000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10127002','乐山','10127000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10127003','凉山','10127000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10127005','绵阳','10127000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10127007','阿坝','10127000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10127008','雅安','10127000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10127009','甘孜','10127000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10127010','广元','10127000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10127117','遂宁','10127000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10127011','南充','10127000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10127013','内江','10127000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10127014','自贡','10127000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10127015','宜宾','10127000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10127016','泸州','10127000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10127017','攀枝花','10127000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10127018','德阳','10127000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10127056','眉山','10127000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10127070','广安','10127000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10127137','达州','10127000')");
			
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10128000','西藏','CN')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10128001','拉萨','10128000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10128002','那曲','10128000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10128003','昌都','10128000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10128004','山南','10128000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10128005','日喀则','10128000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10128006','阿里','10128000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10128007','林芝','10128000')");
			
			// Every child here still points at 10129000 through super_code. No seeded row points
			// at a second-level code, so the table has only two levels and getCityList on any
			// child code returns an empty list.
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10129000','新疆','CN')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10129001','乌鲁木齐','10129000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10129002','石河子','10129000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10129003','乌苏','10129000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10129004','克拉玛依','10129000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10129006','阿勒泰','10129000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10129007','巴音郭楞','10129000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10129008','哈密','10129000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10129009','吐鲁番','10129000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10129010','阿克苏','10129000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10129011','喀什','10129000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10129012','和田','10129000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10129013','图木舒克','10129000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10129014','五家渠','10129000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10129081','奎屯','10129000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10129086','塔城','10129000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10129088','克孜勒苏','10129000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10129089','博尔塔拉','10129000')");
			// 10129017 is inserted after 10129089. getCityList returns it between 10129014 and
			// 10129081, so a row added anywhere in a block lands in code order for callers.
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10129017','昌吉','10129000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10129090','伊犁','10129000')");
			
			// 10130098 comes before 10130009 in insertion order. The sort returns it after
			// 10130052 and before 10130127.
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10130000','云南','CN')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10130001','昆明','10130000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10130002','曲靖','10130000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10130003','昭通','10130000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10130005','文山','10130000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10130007','大理','10130000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10130008','楚雄','10130000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10130098','红河','10130000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10130009','临沧','10130000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10130010','保山','10130000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10130011','玉溪','10130000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10130030','丽江','10130000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10130052','普洱','10130000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10130127','西双版纳','10130000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10130128','德宏','10130000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10130129','怒江','10130000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10130130','迪庆','10130000')");
			
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10131000','浙江','CN')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10131001','杭州','10131000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10131002','温州','10131000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10131003','宁波','10131000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10131004','绍兴','10131000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10131005','湖州','10131000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10131006','嘉兴','10131000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10131009','金华','10131000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10131010','丽水','10131000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10131011','衢州','10131000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10131012','台州','10131000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10131013','义乌','10131000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10131014','温岭','10131000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10131015','舟山','10131000')");
			
			// Each of the last three top-level rows has a single child with the same name as the
			// parent. getCityList on each parent code returns exactly one row, and code() on that
			// name matches two.
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10132000','澳门','CN')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10132001','澳门','10132000')");
			
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10133000','香港','CN')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10133001','香港','10133000')");
			
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10134000','台湾','CN')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10134001','台湾','10134000')");
			
			// Children of 10102000 start here, long after their parent. A row can go at any
			// position as long as its cant_code is new. getCityList("10102000") returns these rows
			// from 10102001 to 10102018.
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10102001','东城区','10102000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10102002','西城区','10102000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10102003','崇文区','10102000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10102004','宣武区','10102000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10102005','朝阳区','10102000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10102006','丰台区','10102000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10102007','石景山区','10102000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10102008','海淀区','10102000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10102009','门头沟区','10102000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10102010','房山区','10102000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10102011','通州区','10102000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10102012','顺义区','10102000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10102013','昌平区','10102000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10102014','大兴区','10102000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10102015','怀柔区','10102000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10102016','平谷区','10102000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10102017','密云县','10102000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10102018','延庆县','10102000')");
			
			// Children of 10103000, numbered 10103001 to 10103020 with no gaps. They are returned
			// in that order however they are inserted.
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10103001','浦东新区','10103000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10103002','徐汇区','10103000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10103003','长宁区','10103000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10103004','普陀区','10103000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10103005','闸北区','10103000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10103006','虹口区','10103000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10103007','杨浦区','10103000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10103008','黄浦区','10103000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10103009','卢湾区','10103000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10103010','静安区','10103000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10103011','宝山区','10103000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10103012','闵行区','10103000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10103013','嘉定区','10103000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10103014','金山区','10103000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10103015','松江区','10103000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10103016','青浦区','10103000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10103017','崇明县','10103000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10103018','奉贤区','10103000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10103019','南汇区','10103000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10103020','川沙区','10103000')");
			
			// Children of 10104000 begin at 10104002. Like any other rows, they only need to be
			// unique by cant_code and to name the right super_code.
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10104002','武清区','10104000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10104003','宁河区','10104000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10104004','天津区','10104000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10104005','宝坻区','10104000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10104006','静海区','10104000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10104007','蓟县','10104000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10104008','和平区','10104000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10104009','河东区','10104000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10104010','河西区','10104000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10104011','南开区','10104000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10104012','河北区','10104000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10104013','红桥区','10104000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10104014','塘沽区','10104000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10104015','汉沽区','10104000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10104016','大港区','10104000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10104017','东丽区','10104000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10104018','西青区','10104000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10104019','北辰区','10104000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10104020','津南区','10104000')");
			
			// Children of 10105000 continue from the 10105001 row inserted earlier and run to
			// 10105045. 10105011 is not used, so provice("10105011") returns an empty string.
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10105002','奉节','10105000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10105003','武隆','10105000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10105004','忠县','10105000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10105005','巫山','10105000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10105006','开县','10105000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10105007','永川','10105000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10105008','荣昌','10105000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10105009','巴县','10105000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10105010','铜梁','10105000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10105012','石柱','10105000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10105013','合川','10105000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10105014','双桥','10105000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10105015','南川','10105000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10105016','长寿','10105000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10105017','巫溪','10105000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10105018','黔江','10105000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10105019','云阳','10105000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10105020','垫江','10105000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10105021','梁平','10105000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10105022','万县','10105000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10105023','大足','10105000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10105024','北碚','10105000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10105025','壁山','10105000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10105026','江北','10105000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10105027','潼南','10105000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10105028','涪陵','10105000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10105029','江津','10105000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10105030','丰都','10105000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10105031','南桐','10105000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10105032','城口','10105000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10105033','綦江','10105000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10105034','渝中区','10105000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10105035','大渡口区','10105000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10105036','沙坪坝区','10105000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10105037','九龙坡区','10105000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10105038','南岸区','10105000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10105039','万盛区','10105000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10105040','渝北区','10105000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10105041','巴南区','10105000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10105042','万州区','10105000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10105043','秀山土家族苗族自治县','10105000')");
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10105044','酉阳土家族苗族自治县','10105000')");
			// Last seed row. When onCreate returns normally, SQLiteOpenHelper commits the
			// transaction and stores DB_VERSION in the file, so onCreate does not run again for
			// this file.
			db.execSQL("insert into pub_cant (cant_code,cant_name,super_code) values ('10105045','彭水苗族土家族自治县','10105000')");
			

			}

		/**
		 * Called when the version stored in the file is lower than DB_VERSION. It throws away
		 * every row of pub_cant and reruns onCreate, so the table ends up matching the seed rows
		 * exactly. While DB_VERSION stays 1, this never runs on a file created by this code. It
		 * runs inside a transaction, just as onCreate does, so a failing insert rolls back the
		 * drop as well.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// The drop must come first because the create statement in onCreate has no IF NOT
			// EXISTS and would fail on an existing table.
			db.execSQL(" drop table if exists pub_cant ");
			onCreate(db);
		}
	}

	/**
	 * The application Context from the constructor; it is read only in open(), to build the
	 * helper.
	 */
	private Context context;

	/**
	 * Created by open() and never cleared, so once set it is reused for the life of the instance.
	 * Every query reaches the database only through it.
	 */
	private CityInitHelper dbCreator;

	/**
	 * The single shared instance, set by the first successful getInstance call and never reset.
	 */
	private static CitySelectHelper dBHelper;

	/**
	 * The schema version given to SQLiteOpenHelper. Raising it makes the next open call onUpgrade,
	 * which drops and reseeds pub_cant. That is the only way an existing install picks up changed
	 * seed rows.
	 */
	private static final int DB_VERSION = 1;

	/**
	 * The database file name in the app's database directory. It is public, so code outside the
	 * class can read it.
	 */
	public static final String DB_NAME = "citydatabase.db";

	/**
	 * Holds the database returned by the latest getWritableDatabase call. Each query method
	 * overwrites it and then closes it through close(), so after any query returns it refers to a
	 * closed database.
	 */
	private SQLiteDatabase database;
	
	
	/**
	 * Returns the direct children of superCode, sorted by cant_code. Passing CN gives the
	 * top-level rows; passing a top-level code such as 10105000 gives its children, 10105001 to
	 * 10105045. A code with no children, which includes every second-level code, yields an empty
	 * list, not null. Only a null argument returns null, and then the database is never opened.
	 */
	public synchronized List<CityInfo> getCityList(String superCode) {
		
		// The null check comes before open(), so a null argument costs no database access.
		if (superCode != null) {
			open();
			List<CityInfo> cityInfoList = new ArrayList<CityInfo>();
			// open() only makes sure dbCreator exists; this call does the actual opening. On a
			// fresh install the first query creates the file and runs onCreate here, so that call
			// pays for inserting every seed row.
			database = dbCreator.getWritableDatabase();
			SQLiteDatabase db = database;
			// The ? placeholder is bound from params, so superCode is passed as a value and needs
			// no quoting. Every seeded code has eight digits, so text ordering by cant_code
			// matches numeric ordering.
			String sqlStr = "select cant_code,cant_name,super_code from pub_cant where super_code = ? order by cant_code";
						String[] params = { superCode };
			Cursor cursor = db.rawQuery(sqlStr, params);
			// Columns are read by position, in the order of the select list: 0 is cant_code, 1 is
			// cant_name, 2 is super_code. Each row becomes a new CityInfo appended in cursor
			// order.
			while (cursor.moveToNext()) {
				CityInfo cityInfo = new CityInfo();
				cityInfo.cant_code = cursor.getString(0);
				cityInfo.cant_name = cursor.getString(1);
				cityInfo.super_code = cursor.getString(2);
				cityInfoList.add(cityInfo);
			}
			// The cursor is closed before close() shuts the database it reads from.
			cursor.close();
			close();
			// A new list is built on each call, so a caller can change it without affecting later
			// calls.
			return cityInfoList;
		}
		// Reached only for a null superCode, so callers must treat null apart from the empty list.
		return null;
	}
	
	
    /**
     * Looks up one row by its exact code and copies it into a new CityInfo. A null argument
     * returns null without touching the database. Every other argument yields a non-null CityInfo,
     * filled from the matching row, from the preset for 0, or from the fallback below.
     */
    public synchronized CityInfo getCityInfo(String cant_code) {
		
		CityInfo cityInfo = new CityInfo();
		if (cant_code != null) {
			// The preset does not return early; the query below still runs with 0. No seeded row
			// has code 0, so nothing is copied, and because cant_code now holds 0 the fallback
			// below does not fire. The result stays code 0, name 不限, super_code 0.
			if(cant_code.equals("0")){
				cityInfo.cant_code = "0";
				cityInfo.cant_name = "不限";
				cityInfo.super_code = "0";
			}
			open();
			// Same open sequence as getCityList: open() ensures the helper, and
			// getWritableDatabase() opens or, on a fresh install, creates and seeds the file.
			database = dbCreator.getWritableDatabase();
			SQLiteDatabase db = database;
			String sqlStr = "select cant_code,cant_name,super_code from pub_cant where cant_code = ? order by cant_code";
			String[] params = { cant_code };
			Cursor cursor = db.rawQuery(sqlStr, params);
			// cant_code is the primary key, so at most one row matches and the loop runs zero
			// times or once. A match overwrites any preset values.
			while (cursor.moveToNext()) {
				cityInfo.cant_code = cursor.getString(0);
				cityInfo.cant_name = cursor.getString(1);
				cityInfo.super_code = cursor.getString(2);
			}
			// No matching row: fall back to the "unlimited" entry under the given code
			if(cityInfo.cant_code==null||"null".equals(cityInfo.cant_code)||"".equals(cityInfo.cant_code)){
				// For an unknown code such as 12345678, provided CityInfo's cant_code starts out
				// null, empty or the text null, the result is code 0, name 不限 and super_code
				// 12345678. The caller can still see which code it asked for.
				cityInfo.cant_name = "不限";
				cityInfo.cant_code = "0";
				cityInfo.super_code = cant_code;
			}
			// Cleanup follows the same order as getCityList: the cursor first, then the database
			// through close().
			cursor.close();
			close();
			return cityInfo;
		}
		// Reached only when cant_code is null; nothing else in the method returns null.
		return null;
	}
	
	 /**
	  * Returns the cant_name of the row whose code equals provicecode, or an empty string when
	  * none matches. There is no null check: String.valueOf turns a null argument into the
	  * four-letter text null, which matches no row, so the result is again the empty string.
	  * Nothing limits the lookup to top-level rows, so provice("10101201") returns that child's
	  * name.
	  */
	 public synchronized String provice(String provicecode) {
			open();
			database = dbCreator.getWritableDatabase();
			SQLiteDatabase db = database;
			// new String() is the empty string, and it is what the caller gets if the loop below
			// never runs.
			String provice = new String();
			String sqlStr = "SELECT cant_name FROM pub_cant WHERE cant_code = ?";
			Cursor cursor = db.rawQuery(sqlStr, new String[] { String.valueOf(provicecode) });
			// cant_code is unique, so the loop assigns at most once.
			while (cursor.moveToNext()) {
				provice = cursor.getString(0);
			}
			cursor.close();
			// The database is closed before returning, as in every query method, so the next call
			// reopens it.
			close();
			return provice;
		}
	 
	    /**
	     * Like provice, but the row must match both its own code and its parent. city("10101000",
	     * "10101201") finds the row; city("10102000", "10101201") returns an empty string because
	     * that row's super_code is 10101000. The parent comes first in the argument list.
	     */
	    public synchronized String city(String provicecode,String citycode) {
			open();
			database = dbCreator.getWritableDatabase();
			SQLiteDatabase db = database;
			String city = new String();
			String sqlStr = "SELECT cant_name FROM pub_cant WHERE cant_code = ? and super_code=?";
			// Arguments bind to the placeholders in order: citycode fills cant_code = ? and
			// provicecode fills super_code = ?, the reverse of the parameter order. A null in
			// either becomes the text null and matches nothing.
			Cursor cursor = db.rawQuery(sqlStr, new String[] { String.valueOf(citycode), String.valueOf(provicecode) });
			while (cursor.moveToNext()) {
				city = cursor.getString(0);
			}
			cursor.close();
			close();
			return city;
		}

	    /**
	     * Looks up by name and returns "super_code,cant_code". For the name of row 10101201 the
	     * result is "10101000,10101201"; the name of a top-level row that has no namesake gives
	     * "CN," followed by its code. An unknown or null name gives an empty string.
	     */
	    public synchronized String code(String cityname) {
			open();
			database = dbCreator.getWritableDatabase();
			SQLiteDatabase db = database;
			String code = new String();
			// cant_name is not unique, so several rows can match. In the seed, the names on
			// 10105000 and 10105001, on 10117000 and 10117002, and on the last three parents and
			// their children each appear twice.
			String sqlStr = "SELECT super_code,cant_code FROM pub_cant WHERE cant_name =?";
			Cursor cursor = db.rawQuery(sqlStr, new String[] { String.valueOf(cityname) });
			// There is no ORDER BY, so the query does not fix the order rows are visited in, and
			// each row overwrites code. For a duplicated name the result is whichever row came
			// last: either the pair starting with CN or the pair starting with the parent's code.
			while (cursor.moveToNext()) {
				// super_code comes first, then cant_code. A caller splitting on the comma gets the
				// parent at index 0 and the row's own code at index 1.
				code = cursor.getString(0) + ","+ cursor.getString(1);
			}
			cursor.close();
			// As in the other lookups, the database is closed before the result is returned.
			close();
			return code;
		}
}
