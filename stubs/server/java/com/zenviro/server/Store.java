// Stand-in for the app's backend, which can't be had: the in-memory state (accounts, works, tags,
// comments, codes, uploads) and the JSON shapes the app's parsers read.
package com.zenviro.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

class Store {

  static final int BOOK = 0, BLOG = 1, TOPIC = 2, ANSWER = 3;

  static class User {
    int id, point;
    String mail = "", phone = "", name = "", pass = "", img = "", sex = "", birthday = "", info = "";
    String checkDay = "";
    final Map<String, String[]> sso = new LinkedHashMap<String, String[]>(); // type -> {openId, name}
    final Set<Integer> follows = new LinkedHashSet<Integer>(), shields = new LinkedHashSet<Integer>();
    final Set<Integer> subTags = new LinkedHashSet<Integer>(), shieldTags = new LinkedHashSet<Integer>();
    final Map<Integer, Long> favs = new LinkedHashMap<Integer, Long>(), collects = new LinkedHashMap<Integer, Long>();
  }

  static class Work {
    int id, type, uid, mime = 1, priv, status, bookId, topicId, click;
    String title = "", info = "", cont = "", cover = "";
    List<String> imgs = new ArrayList<String>();
    List<Integer> tags = new ArrayList<Integer>();
    long created, updated;
  }

  static class Tag {
    int id;
    String name;
  }

  static class Comment {
    int id, workId, uid, reId, reUid;
    String content;
    long time;
  }

  final Map<Integer, User> users = new LinkedHashMap<Integer, User>();
  final Map<Integer, Work> works = new LinkedHashMap<Integer, Work>();
  final Map<Integer, Tag> tags = new LinkedHashMap<Integer, Tag>();
  final Map<Integer, Comment> comments = new LinkedHashMap<Integer, Comment>();
  final Map<String, String[]> codes = new HashMap<String, String[]>(); // account -> {code, type, expiry ms}
  final List<String[]> reports = new ArrayList<String[]>(); // {kind, user id, type, work id, text}
  final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
  private int nextId = 1;
  String base = "";

  int newId() {
    return nextId++;
  }

  static long now() {
    return System.currentTimeMillis() / 1000;
  }

  static String today() {
    return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
  }

  // ---- lookups and derived values ----

  User byAccount(String account) {
    String a = account.trim();
    for (User u : users.values()) {
      if (a.equalsIgnoreCase(u.mail) || a.equals(u.phone)) {
        return u;
      }
    }
    return null;
  }

  User byName(String name) {
    for (User u : users.values()) {
      if (u.name.equalsIgnoreCase(name.trim())) {
        return u;
      }
    }
    return null;
  }

  Tag tagByName(String name, boolean create) {
    for (Tag t : tags.values()) {
      if (t.name.equalsIgnoreCase(name)) {
        return t;
      }
    }
    if (!create) {
      return null;
    }
    Tag t = new Tag();
    t.id = newId();
    t.name = name;
    tags.put(t.id, t);
    return t;
  }

  List<Integer> tagIds(String csv) {
    List<Integer> ids = new ArrayList<Integer>();
    for (String n : csv == null ? new String[0] : csv.split(",")) {
      if (n.trim().length() > 0) {
        Integer id = tagByName(n.trim(), true).id;
        if (!ids.contains(id)) {
          ids.add(id);
        }
      }
    }
    return ids;
  }

  int fans(User u) {
    return (int) users.values().stream().filter(x -> x.follows.contains(u.id)).count();
  }

  int favCount(Work w) {
    return (int) users.values().stream().filter(x -> x.favs.containsKey(w.id)).count();
  }

  int collectCount(Work w) {
    return (int) users.values().stream().filter(x -> x.collects.containsKey(w.id)).count();
  }

  int replyCount(Work w) {
    return (int) (comments.values().stream().filter(c -> c.workId == w.id).count()
        + works.values().stream().filter(a -> a.type == ANSWER && a.topicId == w.id).count());
  }

  int hot(Work w) {
    return w.click + 2 * replyCount(w) + 3 * favCount(w) + 3 * collectCount(w);
  }

  int tagCount(Tag t) {
    return (int) works.values().stream().filter(w -> w.priv == 0 && w.tags.contains(t.id)).count();
  }

  int subscribers(Tag t) {
    return (int) users.values().stream().filter(x -> x.subTags.contains(t.id)).count();
  }

  /** Chapters of a book in order, those the viewer may see. */
  List<Work> chapters(Work book, User me) {
    List<Work> list = new ArrayList<Work>();
    for (Work w : works.values()) {
      if (w.type == BLOG && w.bookId == book.id && visible(w, me)) {
        list.add(w);
      }
    }
    return list;
  }

  static boolean visible(Work w, User me) {
    return w.priv == 0 || me != null && me.id == w.uid;
  }

  /** Whether a work goes into lists the viewer sees: visible, not a chapter, not shielded. */
  boolean listable(Work w, User me) {
    if (!visible(w, me) || w.bookId > 0 || w.type == ANSWER) {
      return false;
    }
    if (me != null) {
      if (me.shields.contains(w.uid)) {
        return false;
      }
      for (Integer t : w.tags) {
        if (me.shieldTags.contains(t)) {
          return false;
        }
      }
    }
    return true;
  }

  Work answerOf(Work topic, User me) {
    for (Work w : works.values()) {
      if (me != null && w.type == ANSWER && w.topicId == topic.id && w.uid == me.id) {
        return w;
      }
    }
    return null;
  }

  void delete(Work w) {
    works.remove(w.id);
    for (Work c : new ArrayList<Work>(works.values())) {
      if (c.bookId == w.id || c.topicId == w.id) {
        delete(c);
      }
    }
    for (Comment c : new ArrayList<Comment>(comments.values())) {
      if (c.workId == w.id) {
        comments.remove(c.id);
      }
    }
    for (User u : users.values()) {
      u.favs.remove(w.id);
      u.collects.remove(w.id);
    }
  }

  // ---- JSON views, with the keys ModelParser reads ----

  static JSONObject put(JSONObject j, Object... kv) {
    try {
      for (int i = 0; i < kv.length; i += 2) {
        if (kv[i + 1] != null) {
          j.put((String) kv[i], kv[i + 1]);
        }
      }
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
    return j;
  }

  static JSONObject obj(Object... kv) {
    return put(new JSONObject(), kv);
  }

  static JSONArray arr(Collection<?> items) {
    JSONArray a = new JSONArray();
    for (Object o : items) {
      a.put(o);
    }
    return a;
  }

  static int yn(boolean b) {
    return b ? 1 : 0;
  }

  JSONObject user(User u, User me) {
    return obj("id", u.id, "img", u.img, "name", u.name, "follow_yn", yn(me != null && me.follows.contains(u.id)));
  }

  JSONObject userDetail(User u, User me) {
    boolean self = me != null && me.id == u.id;
    List<JSONObject> sso = new ArrayList<JSONObject>();
    for (Map.Entry<String, String[]> e : u.sso.entrySet()) {
      sso.add(obj("type", e.getKey(), "name", e.getValue()[1]));
    }
    return put(user(u, me), "point", u.point, "check_in", yn(today().equals(u.checkDay)),
        "mail", self ? u.mail : "", "phone", self ? u.phone : "", "birthday", u.birthday, "sex", u.sex,
        "password_yn", yn(u.pass.length() > 0), "info", u.info, "sso", arr(self ? sso : new ArrayList<JSONObject>()),
        "follow_count", u.follows.size(), "fans_count", fans(u),
        "shield_yn", yn(me != null && me.shields.contains(u.id)));
  }

  JSONObject tag(Tag t, User me) {
    return obj("tag_id", t.id, "name", t.name, "cnt", tagCount(t), "tag_analy", obj("subscribe", subscribers(t),
        "subscribe_yn", yn(me != null && me.subTags.contains(t.id)),
        "shield_yn", yn(me != null && me.shieldTags.contains(t.id))));
  }

  JSONObject analy(Work w, User me) {
    return obj("fav", favCount(w), "collect", collectCount(w), "reply", replyCount(w), "click", w.click,
        "fav_yn", yn(me != null && me.favs.containsKey(w.id)),
        "collect_yn", yn(me != null && me.collects.containsKey(w.id)), "hot", hot(w));
  }

  static JSONObject brief(Work w) {
    return obj("id", w.id, "title", w.title, "info", w.info, "private", w.priv);
  }

  JSONObject work(Work w, User me) {
    List<JSONObject> tagList = new ArrayList<JSONObject>();
    for (Integer id : w.tags) {
      Tag t = tags.get(id);
      tagList.add(obj("tag_id", t.id, "name", t.name, "cnt", tagCount(t)));
    }
    List<JSONObject> imgs = new ArrayList<JSONObject>();
    for (String s : w.imgs) {
      imgs.add(obj("img", s));
    }
    JSONObject j = put(brief(w), "type", w.type, "update_time", w.updated, "user", user(users.get(w.uid), me),
        "tags", arr(tagList), "blog_analy", analy(w, me), "mime", w.mime, "share_url", base + "share/" + w.id,
        "cover", w.cover, "cont", w.cont, "imgs", arr(imgs));
    if (w.type == BOOK) {
      List<Work> ch = chapters(w, me);
      put(j, "status", w.status, "last_blog", ch.isEmpty() ? null : brief(ch.get(ch.size() - 1)));
    } else if (w.type == BLOG && w.bookId > 0 && works.containsKey(w.bookId)) {
      List<Work> ch = chapters(works.get(w.bookId), me);
      int i = ch.indexOf(w);
      put(j, "book_id", w.bookId, "index", i, "privId", i > 0 ? ch.get(i - 1).id : 0,
          "nextId", i >= 0 && i + 1 < ch.size() ? ch.get(i + 1).id : 0);
    } else if (w.type == ANSWER && works.containsKey(w.topicId)) {
      put(j, "topic", work(works.get(w.topicId), me));
    }
    return j;
  }

  JSONObject comment(Comment c, User me) {
    User re = users.get(c.reUid);
    return obj("id", c.id, "content", c.content, "create_time", c.time, "user", user(users.get(c.uid), me),
        "re_id", c.reId, "re_user", re == null ? null : user(re, me));
  }

  /** A feed record: only type 0 is read by the app. */
  JSONObject record(long time, Work w, User me) {
    return obj("type", 0, "create_time", time, "blog", work(w, me));
  }
}
