/*
 * Plain data holder for an article: a title, a url and a nested Info with type, id, tags, text, a
 * list of items, one link and one team. All fields are public, and nothing here fills or checks
 * them.
 */
package cn.com.galvevio.sports.client;

import java.util.List;

public class Article {
	public Info info;
	public String title;
	public String url;
	
	public static class Info {
		public String type;
		public String id;
		public String name;
		public List<Item> items;
		public String date;
		public List<String> tags;
		public String description;
		public Link link;
		public String text;
		public Team team;
		
		public static class Item {
			public String title;
			public String url;
			public String image;
		}
		
		public static class Team {
			public String name;
			public String color;
			public String logo;
			public String code;
		}
		
		public static class Link {
			public String value;
			public String label;
		}
	}
}
