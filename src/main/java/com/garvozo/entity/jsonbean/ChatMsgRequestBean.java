package com.garvozo.entity.jsonbean;

import java.util.List;

/** The chat/messageinfo reply, read with Gson: the latest message with each partner. */
public class ChatMsgRequestBean {
	private Content return_content;

	public Content getReturn_content() {
		return return_content;
	}

	public static class Content {
		/** Messages sent to this member; the partner is fromid. */
		private List<To> tos;
		/** Messages this member sent; the partner is toid. */
		private List<From> froms;

		public List<To> getTos() {
			return tos;
		}

		public List<From> getFroms() {
			return froms;
		}
	}

	public static class To extends Message {
	}

	public static class From extends Message {
	}

	/** The partner's photo path and nickname, the text, its time in Unix seconds, and both ids. */
	public static class Message {
		private String mainimg;
		private String nickname;
		private String content;
		private String time;
		private String fromid;
		private String toid;

		public String getMainimg() {
			return mainimg;
		}

		public String getNickname() {
			return nickname;
		}

		public String getContent() {
			return content;
		}

		public String getTime() {
			return time;
		}

		public String getFromid() {
			return fromid;
		}

		public String getToid() {
			return toid;
		}
	}
}
