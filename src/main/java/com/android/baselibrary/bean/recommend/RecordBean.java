/*
 * Holds a paged list of records. RecordBean carries a Data, whose RecordList page (a BasePageBean)
 * holds RecordInfo entries, and each RecordInfo may hold a nested PairInfo. A reader walks
 * getData().getPage().getList() and then calls getPair_info() on each entry. data, page and
 * pair_info start as null and stay null until set, so each step may need a null check. Data,
 * RecordList, RecordInfo and PairInfo are inner (non-static) classes, so code that creates them
 * directly needs an enclosing RecordBean, as in bean.new Data().
 */
package com.android.baselibrary.bean.recommend;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.bean.BasePageBean;

import java.util.ArrayList;
import java.util.List;

public class RecordBean extends BaseBean
{
	/**
	 * Null until setData is called; getData returns whatever reference was stored, or null.
	 */
	private Data data;

	public Data getData()
	{
		return data;
	}

	public void setData(Data data)
	{
		this.data = data;
	}

	/**
	 * Only wraps the page; a missing page leaves getPage returning null, not an empty RecordList.
	 */
	public class Data
	{
		private RecordList page;

		public RecordList getPage()
		{
			return page;
		}

		public void setPage(RecordList page)
		{
			this.page = page;
		}
	}

	public class RecordList extends BasePageBean
	{
		/**
		 * Starts as an empty ArrayList, so getList returns an empty, non-null list until setList
		 * replaces it. After setList(null), callers get null and must check for it.
		 */
		private List<RecordInfo> list = new ArrayList<>();

		public List<RecordInfo> getList()
		{
			return list;
		}

		/**
		 * Stores the given list reference itself, not a copy, so later changes to that list show
		 * up through getList.
		 */
		public void setList(List<RecordInfo> list)
		{
			this.list = list;
		}
	}

	/**
	 * One entry in the page. Its int fields default to 0 and its String and PairInfo fields to
	 * null when never set, so a 0 here cannot be told apart from an unset value.
	 */
	public class RecordInfo
	{
		private int object_type;
		private int sex;
		private int age;
		/**
		 * Kept exactly as the string given; no date parsing or format check happens in this class.
		 */
		private String create_time;
		/**
		 * Nested second party of the record. Compared with RecordInfo, it uses host_id and
		 * host_name in place of name, girl_id and user_id, and it has no object_type or
		 * create_time.
		 */
		private PairInfo pair_info;
		private String head_img;
		private String name;
		private int girl_id;
		private int wait_vedio;
		private String channel_name;
		private int room_id;
		private int room_type;
		private String room_create_headimg;
		private String room_create_name;
		private int room_create_id;
		private int user_id;
		private int room_sole_type;

		public int getSex()
		{
			return sex;
		}

		public void setSex(int sex)
		{
			this.sex = sex;
		}

		public int getRoom_id()
		{
			return room_id;
		}

		public void setRoom_id(int room_id)
		{
			this.room_id = room_id;
		}

		public String getChannel_name()
		{
			return channel_name;
		}

		public void setChannel_name(String channel_name)
		{
			this.channel_name = channel_name;
		}

		public String getCreate_time()
		{
			return create_time;
		}

		public void setCreate_time(String create_time)
		{
			this.create_time = create_time;
		}

		public int getObject_type()
		{
			return object_type;
		}

		public void setObject_type(int object_type)
		{
			this.object_type = object_type;
		}

		public PairInfo getPair_info()
		{
			return pair_info;
		}

		/**
		 * Keeps the reference passed in, so later changes to that PairInfo are seen through
		 * getPair_info.
		 */
		public void setPair_info(PairInfo pair_info)
		{
			this.pair_info = pair_info;
		}

		public String getHead_img()
		{
			return head_img;
		}

		public void setHead_img(String head_img)
		{
			this.head_img = head_img;
		}

		public String getName()
		{
			return name;
		}

		public void setName(String name)
		{
			this.name = name;
		}

		public int getGirl_id()
		{
			return girl_id;
		}

		public void setGirl_id(int girl_id)
		{
			this.girl_id = girl_id;
		}

		public int getWait_vedio()
		{
			return wait_vedio;
		}

		public void setWait_vedio(int wait_vedio)
		{
			this.wait_vedio = wait_vedio;
		}

		public int getRoom_type()
		{
			return room_type;
		}

		public void setRoom_type(int room_type)
		{
			this.room_type = room_type;
		}

		public int getAge()
		{
			return age;
		}

		public void setAge(int age)
		{
			this.age = age;
		}

		public String getRoom_create_name()
		{
			return room_create_name;
		}

		public void setRoom_create_name(String room_create_name)
		{
			this.room_create_name = room_create_name;
		}

		public String getRoom_create_headimg()
		{
			return room_create_headimg;
		}

		public void setRoom_create_headimg(String room_create_headimg)
		{
			this.room_create_headimg = room_create_headimg;
		}

		public int getRoom_create_id()
		{
			return room_create_id;
		}

		public void setRoom_create_id(int room_create_id)
		{
			this.room_create_id = room_create_id;
		}

		public int getUser_id()
		{
			return user_id;
		}

		public void setUser_id(int user_id)
		{
			this.user_id = user_id;
		}

		public int getRoom_sole_type()
		{
			return room_sole_type;
		}

		public void setRoom_sole_type(int room_sole_type)
		{
			this.room_sole_type = room_sole_type;
		}
	}

	/**
	 * Its fields share names with RecordInfo's but are separate storage: setting room_id or
	 * channel_name on one never changes the other, and nothing here copies values between them.
	 */
	public class PairInfo
	{
		private int sex;
		private int age;
		private int host_id;
		private String head_img;
		private String host_name;
		private int wait_vedio;
		private String channel_name;
		private int room_id;
		private int room_type;
		private String room_create_headimg;
		private String room_create_name;
		private int room_create_id;
		private int room_sole_type;

		public int getSex()
		{
			return sex;
		}

		public void setSex(int sex)
		{
			this.sex = sex;
		}

		public int getRoom_id()
		{
			return room_id;
		}

		public void setRoom_id(int room_id)
		{
			this.room_id = room_id;
		}

		public String getChannel_name()
		{
			return channel_name;
		}

		public void setChannel_name(String channel_name)
		{
			this.channel_name = channel_name;
		}

		public String getHead_img()
		{
			return head_img;
		}

		public void setHead_img(String head_img)
		{
			this.head_img = head_img;
		}

		public int getWait_vedio()
		{
			return wait_vedio;
		}

		public void setWait_vedio(int wait_vedio)
		{
			this.wait_vedio = wait_vedio;
		}

		public int getHost_id()
		{
			return host_id;
		}

		public void setHost_id(int host_id)
		{
			this.host_id = host_id;
		}

		public String getHost_name()
		{
			return host_name;
		}

		public void setHost_name(String host_name)
		{
			this.host_name = host_name;
		}

		public int getRoom_type()
		{
			return room_type;
		}

		public void setRoom_type(int room_type)
		{
			this.room_type = room_type;
		}

		public int getAge()
		{
			return age;
		}

		public void setAge(int age)
		{
			this.age = age;
		}

		public String getRoom_create_name()
		{
			return room_create_name;
		}

		public void setRoom_create_name(String room_create_name)
		{
			this.room_create_name = room_create_name;
		}

		public String getRoom_create_headimg()
		{
			return room_create_headimg;
		}

		public void setRoom_create_headimg(String room_create_headimg)
		{
			this.room_create_headimg = room_create_headimg;
		}

		public int getRoom_create_id()
		{
			return room_create_id;
		}

		public void setRoom_create_id(int room_create_id)
		{
			this.room_create_id = room_create_id;
		}

		public int getRoom_sole_type()
		{
			return room_sole_type;
		}

		public void setRoom_sole_type(int room_sole_type)
		{
			this.room_sole_type = room_sole_type;
		}
	}
}
