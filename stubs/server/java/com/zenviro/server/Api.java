// Stand-in for the app's backend, which can't be had: the endpoints, each doing its work on the
// in-memory Store and answering with what the app's API classes and parsers read.
package com.zenviro.server;

import com.zenviro.server.Store.Comment;
import com.zenviro.server.Store.Tag;
import com.zenviro.server.Store.User;
import com.zenviro.server.Store.Work;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import static com.zenviro.server.Store.ANSWER;
import static com.zenviro.server.Store.BLOG;
import static com.zenviro.server.Store.BOOK;
import static com.zenviro.server.Store.TOPIC;
import static com.zenviro.server.Store.obj;
import static com.zenviro.server.Store.put;
import static com.zenviro.server.Store.yn;

class Api {

  static class Part {
    String name, filename;
    byte[] data;
  }

  static class Req {
    String method, path;
    Map<String, String> p = new HashMap<String, String>();
    List<Part> files = new ArrayList<Part>();
    User me;
  }

  static class Out {
    int status, count;
    String msg = "";
    JSONObject info;
    List<JSONObject> list;
  }

  static class Fail extends RuntimeException {
    private static final long serialVersionUID = 1L;
    final int status;

    Fail(int status, String msg) {
      super(msg);
      this.status = status;
    }
  }

  private static final Pattern IMG = Pattern.compile("(<img\\b[^>]*?\\bsrc\\s*=\\s*[\"'])([^\"']*)([\"'])", Pattern.CASE_INSENSITIVE);
  private final Store s;
  private final JSONObject data;
  private final Random random = new Random();
  private int fileSeq;
  boolean verbose;

  Api(Store s, JSONObject data) {
    this.s = s;
    this.data = data;
  }

  Out call(Req r) {
    User me = r.me;
    switch (r.path) {
      // ---- fixed data ----
      case "version/start": {
        JSONObject st = data.optJSONObject("start");
        return st == null || st.optString("img", "").isEmpty() ? new Out() : info(st);
      }
      case "version/check": {
        JSONObject v = data.optJSONObject("version");
        if (v == null) {
          return info(obj("update_yn", 0));
        }
        return info(obj("update_yn", yn(compareVersions(v.optString("version", ""), str(r, "version")) > 0),
            "version", v.optString("version", ""), "url", v.optString("url", ""),
            "content", v.optString("content", ""), "force_yn", v.optInt("force_yn", 0)));
      }
      case "banner/banners":
        return all(banners());

      // ---- works lists ----
      case "blog/recommList": {
        List<JSONObject> users = s.users.values().stream().filter(u -> me == null || u.id != me.id)
            .sorted(Comparator.comparingInt((User u) -> -s.fans(u)).thenComparingInt(u -> -u.id)).limit(8)
            .map(u -> s.userDetail(u, me)).collect(Collectors.toList());
        return info(obj("book", Store.arr(views(limit(find(w -> w.type == BOOK && s.listable(w, me), true), 8), me)),
            "blog", Store.arr(views(limit(find(w -> w.type == BLOG && s.listable(w, me), true), 8), me)),
            "user", Store.arr(users)));
      }
      case "blog/subscribeList": {
        if (me == null) {
          return with(new Out(), obj("status", 2, "msg", "Sign in to see the works of people and tags you follow"));
        }
        if (me.follows.isEmpty() && me.subTags.isEmpty()) {
          return with(new Out(), obj("status", 3, "msg", "Follow people or subscribe to tags to fill this feed"));
        }
        return with(works(r, find(w -> w.uid != me.id && s.listable(w, me)
            && (me.follows.contains(w.uid) || !Collections.disjoint(w.tags, me.subTags)), false), me), obj("status", 1, "msg", ""));
      }
      case "blog/lastAllList": {
        Out o = works(r, find(w -> s.listable(w, me), false), me);
        if (num(r, "page", 1) == 1) {
          List<JSONObject> tags = limit(hotTags(me), 10);
          List<JSONObject> users = new ArrayList<JSONObject>();
          for (User u : s.users.values()) {
            if (me == null || u.id != me.id) {
              users.add(0, s.user(u, me));
            }
          }
          o.info = obj("tag", Store.arr(tags), "user", Store.arr(limit(users, 10)), "banner", Store.arr(banners()));
        }
        return o;
      }
      case "blog/lastTopicList":
      case "blog/hotTopicList":
        return works(r, find(w -> w.type == TOPIC && s.listable(w, me), r.path.contains("hot")), me);
      case "blog/hotList":
        return works(r, find(w -> s.listable(w, me), true), me);
      case "blog/lastList":
        return works(r, find(w -> w.type == BLOG && s.listable(w, me), false), me);
      case "blog/publishList":
        need(r);
        return works(r, find(w -> w.uid == me.id && w.bookId == 0 && w.type != ANSWER, false), me);
      case "blog/myList": {
        int uid = num(r, "id", 0), type = num(r, "type", -1);
        return works(r, find(w -> w.uid == uid && Store.visible(w, me) && w.bookId == 0
            && (type < 0 ? w.type != ANSWER : w.type == type), false), me);
      }
      case "blog/chapterList":
        return all(views(s.chapters(work(r, "bookId", BOOK), me), me));
      case "tag/lastBlogList":
      case "tag/hotBlogList": {
        Tag t = tag(r, "id");
        int type = num(r, "type", -1);
        return works(r, find(w -> w.tags.contains(t.id) && s.listable(w, me) && (type < 0 || w.type == type),
            r.path.contains("hot")), me);
      }

      // ---- works ----
      case "blog/bookDetail": {
        Work b = work(r, "bookId", BOOK);
        b.click++;
        List<JSONObject> ch = new ArrayList<JSONObject>();
        for (Work c : s.chapters(b, me)) {
          ch.add(Store.brief(c));
        }
        return info(put(s.work(b, me), "chapters", Store.arr(ch)));
      }
      case "blog/blogDetail":
      case "blog/topicAnswerDetail": {
        Work w = work(r, "id", r.path.startsWith("blog/blog") ? BLOG : ANSWER);
        w.click++;
        return info(s.work(w, me));
      }
      case "blog/topicDetail": {
        Work t = work(r, "id", TOPIC);
        t.click++;
        Work a = s.answerOf(t, me);
        return info(put(s.work(t, me), "answer_yn", yn(a != null), "answer_id", a == null ? 0 : a.id));
      }
      case "blog/addBook": {
        Work b = create(r, BOOK, num(r, "mime", 1), true);
        b.info = str(r, "info");
        b.cover = upload(r, new HashMap<String, String>()).getOrDefault("img1", "");
        return info(s.work(b, me));
      }
      case "blog/updateBook": {
        Work b = own(r, BOOK);
        if ("GET".equals(r.method)) {
          b.status = num(r, "status", b.status);
          return new Out();
        }
        edit(r, b, true);
        b.info = str(r, "info");
        b.cover = upload(r, new HashMap<String, String>()).getOrDefault("img1", b.cover);
        return info(s.work(b, me));
      }
      case "blog/addBlog": {
        int bookId = num(r, "bookId", 0);
        if (bookId > 0) {
          Work b = work(r, "bookId", BOOK);
          require(b.uid == need(r).id, -4, "You can only add chapters to your own books");
          b.updated = Store.now();
        }
        Work w = create(r, BLOG, num(r, "mime", 1), false);
        w.bookId = bookId;
        w.priv = num(r, "private", 0) == 1 ? 1 : 0;
        content(r, w, false);
        return info(s.work(w, me));
      }
      case "blog/updateBlog": {
        Work w = own(r, BLOG);
        edit(r, w, false);
        w.priv = num(r, "private", w.priv) == 1 ? 1 : 0;
        content(r, w, true);
        return info(s.work(w, me));
      }
      case "blog/addTopic": {
        Work t = create(r, TOPIC, 1, true);
        content(r, t, false);
        return info(s.work(t, me));
      }
      case "blog/updateTopic": {
        Work t = own(r, TOPIC);
        edit(r, t, true);
        content(r, t, true);
        return info(s.work(t, me));
      }
      case "blog/deleteBook":
      case "blog/deleteBlog":
      case "blog/deleteTopic":
        s.delete(own(r, r.path.endsWith("Book") ? BOOK : r.path.endsWith("Blog") ? BLOG : TOPIC));
        return new Out();
      case "blog/addTopicAnswer": {
        Work t = work(r, "id", TOPIC);
        require(s.answerOf(t, need(r)) == null, -1, "You have already answered this topic");
        Work a = new Work();
        a.type = ANSWER;
        a.topicId = t.id;
        add(a, me);
        content(r, a, false);
        return info(s.work(a, me));
      }
      case "blog/updateTopicAnswer": {
        Work a = own(r, ANSWER);
        content(r, a, true);
        return info(s.work(a, me));
      }
      case "blog/deleteTopicAnswer": {
        Work a = own(r, ANSWER);
        s.delete(a);
        Work t = s.works.get(a.topicId);
        return info(t == null ? obj() : obj("topic", s.work(t, me)));
      }
      case "blog/topicAnswerList": {
        Work t = work(r, "id", TOPIC);
        return works(r, find(w -> w.type == ANSWER && w.topicId == t.id && Store.visible(w, me)
            && (me == null || !me.shields.contains(w.uid)), false), me);
      }
      case "blog/myTopicAnswerList":
        need(r);
        return works(r, find(w -> w.type == ANSWER && w.uid == me.id, false), me);

      // ---- tags ----
      case "tag/search": {
        String q = str(r, "name").trim().toLowerCase();
        require(!q.isEmpty(), -1, "Enter a tag name");
        List<Tag> found = s.tags.values().stream().filter(t -> t.name.toLowerCase().contains(q))
            .sorted(Comparator.comparingInt((Tag t) -> -s.tagCount(t))).collect(Collectors.toList());
        return page(r, found.stream().map(t -> s.tag(t, me)).collect(Collectors.toList()));
      }
      case "tag/detail": {
        Tag t = tag(r, "id");
        return info(put(s.tag(t, me), "mem_list", Store.arr(limit(members(t, me), 10))));
      }
      case "tag/memList":
        return page(r, members(tag(r, "id"), me));
      case "tag/hotList": {
        List<JSONObject> tags = hotTags(me);
        return all("1".equals(r.p.get("all")) ? tags : limit(tags, 10));
      }
      case "mem/subscribeList":
      case "mem/shieldList": {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (Integer id : r.path.contains("sub") ? need(r).subTags : need(r).shieldTags) {
          list.add(0, s.tag(s.tags.get(id), me));
        }
        return all(list);
      }
      case "mem/subscribe":
      case "mem/subscribeDelete":
      case "mem/shield":
      case "mem/shieldDelete": {
        need(r);
        Tag t = tag(r, "tagId");
        boolean on = !r.path.endsWith("Delete");
        boolean sub = r.path.contains("subscribe");
        (sub ? me.subTags : me.shieldTags).remove(t.id);
        if (on) {
          (sub ? me.subTags : me.shieldTags).add(t.id);
          (sub ? me.shieldTags : me.subTags).remove(t.id);
        }
        return info(s.tag(t, me));
      }

      // ---- accounts ----
      case "mem/sendCode": {
        String acc = account(r), type = str(r, "type");
        User owner = s.byAccount(acc);
        if ("register".equals(type) || "bind".equals(type)) {
          require(owner == null, -1, "This account is already registered");
          require(!"register".equals(type) || s.byName(str(r, "name")) == null, -1, "This nickname is taken");
        } else if ("reset".equals(type)) {
          require(owner != null, -1, "No account uses this email or phone");
        } else {
          throw new Fail(-1, "Unknown code type");
        }
        String code = String.format("%04d", random.nextInt(10000));
        s.codes.put(acc.toLowerCase(), new String[]{code, type, "" + (System.currentTimeMillis() + 600000)});
        System.out.println("[backend] verification code for " + acc + " (" + type + "): " + code);
        return new Out();
      }
      case "mem/register": {
        String acc = account(r), name = str(r, "name").trim();
        require(!name.isEmpty() && !str(r, "passwd").isEmpty(), -1, "Enter a nickname and a password");
        require(s.byAccount(acc) == null, -1, "This account is already registered");
        require(s.byName(name) == null, -1, "This nickname is taken");
        checkCode(acc, "register", str(r, "code"));
        User u = newUser(name);
        setAccount(u, acc);
        u.pass = str(r, "passwd");
        return info(s.userDetail(u, u));
      }
      case "mem/login": {
        User u = login(str(r, "account"), str(r, "passwd"));
        return info(s.userDetail(u, u));
      }
      case "mem/logout":
        return new Out();
      case "mem/resetPasswd": {
        String acc = account(r);
        User u = s.byAccount(acc);
        require(u != null, -1, "No account uses this email or phone");
        require(!str(r, "passwd").isEmpty(), -1, "Enter a new password");
        checkCode(acc, "reset", str(r, "code"));
        u.pass = str(r, "passwd");
        return info(s.userDetail(u, u));
      }
      case "mem/bindAccount": {
        String acc = account(r);
        need(r);
        require(s.byAccount(acc) == null, -1, "This account is already registered");
        checkCode(acc, "bind", str(r, "code"));
        setAccount(me, acc);
        return info(s.userDetail(me, me));
      }
      case "mem/chkSsoLogin": {
        User u = ssoUser(r);
        if (u == null) {
          Out o = new Out();
          o.status = 2;
          o.msg = "This account is not bound yet";
          return o;
        }
        return info(s.userDetail(u, u));
      }
      case "mem/ssoLogin": {
        User u = ssoUser(r);
        if (u == null) {
          if ("1".equals(str(r, "isBind"))) {
            u = login(str(r, "account"), str(r, "passwd"));
          } else {
            String name = str(r, "bindName").trim();
            require(!name.isEmpty() && s.byName(name) == null, -1, name.isEmpty() ? "Enter a nickname" : "This nickname is taken");
            u = newUser(name);
            u.img = str(r, "icon");
            u.sex = str(r, "sex");
          }
          u.sso.put(str(r, "type"), new String[]{str(r, "openId"), str(r, "name")});
        }
        return info(s.userDetail(u, u));
      }
      case "mem/bindThird": {
        User u = ssoUser(r);
        require(u == null || u == need(r), -1, "This social account is bound to another user");
        need(r).sso.put(str(r, "type"), new String[]{str(r, "openId"), str(r, "name")});
        return info(s.userDetail(me, me));
      }
      case "mem/unBindThird":
        require(!need(r).pass.isEmpty() || me.sso.size() > 1 || !me.sso.containsKey(str(r, "type")), -1, "Set an account and password before unbinding your only way to sign in");
        me.sso.remove(str(r, "type"));
        return info(s.userDetail(me, me));
      case "mem/detail":
        return info(s.userDetail(user(r, "id"), me));
      case "mem/search": {
        String q = str(r, "name").trim().toLowerCase();
        require(!q.isEmpty(), -1, "Enter a name");
        return page(r, s.users.values().stream().filter(u -> u.name.toLowerCase().contains(q))
            .map(u -> s.userDetail(u, me)).collect(Collectors.toList()));
      }
      case "mem/update": {
        need(r);
        String name = r.p.containsKey("name") ? str(r, "name").trim() : me.name;
        User other = s.byName(name);
        require(!name.isEmpty() && (other == null || other == me), -1, name.isEmpty() ? "Enter a nickname" : "This nickname is taken");
        me.name = name;
        me.birthday = r.p.containsKey("birthday") ? str(r, "birthday") : me.birthday;
        me.info = r.p.containsKey("info") ? str(r, "info") : me.info;
        me.sex = r.p.containsKey("sex") ? str(r, "sex") : me.sex;
        return info(s.userDetail(me, me));
      }
      case "mem/setIcon": {
        need(r);
        String url = upload(r, new HashMap<String, String>()).get("icon");
        require(url != null, -1, "No picture received");
        me.img = url;
        return info(s.userDetail(me, me));
      }
      case "mem/checkin":
        require(!Store.today().equals(need(r).checkDay), -1, "You have already checked in today");
        me.checkDay = Store.today();
        me.point += 5;
        return info(obj("total", me.point));

      // ---- follows, shields, favs, collects ----
      case "mem/follow":
      case "mem/followDelete":
      case "mem/memShield":
      case "mem/memShieldDelete": {
        need(r);
        User u = user(r, r.path.contains("follow") ? "followId" : "id");
        require(u != me, -1, "That is you");
        (r.path.contains("follow") ? me.follows : me.shields).remove(u.id);
        if (!r.path.endsWith("Delete")) {
          (r.path.contains("follow") ? me.follows : me.shields).add(u.id);
        }
        return info(s.userDetail(u, me));
      }
      case "mem/memShieldList":
      case "mem/followList":
      case "mem/fansList": {
        User u = user(r, "id");
        require(!r.path.contains("Shield") || u == me, -4, "Only you can see whom you shield");
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (User x : s.users.values()) {
          if (r.path.contains("fans") ? x.follows.contains(u.id) : (r.path.contains("Shield") ? u.shields : u.follows).contains(x.id)) {
            list.add(0, s.userDetail(x, me));
          }
        }
        return page(r, list);
      }
      case "mem/fav":
      case "mem/favDelete":
      case "mem/collect":
      case "mem/collectDelete": {
        need(r);
        Work w = work(r, "id", -1);
        Map<Integer, Long> set = r.path.contains("fav") ? me.favs : me.collects;
        set.remove(w.id);
        if (!r.path.endsWith("Delete")) {
          set.put(w.id, Store.now());
        }
        return info(obj("id", w.id, "blog_analy", s.analy(w, me)));
      }
      case "mem/myFav":
      case "mem/myCollect": {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (Map.Entry<Integer, Long> e : (r.path.contains("Fav") ? need(r).favs : need(r).collects).entrySet()) {
          list.add(0, s.record(e.getValue(), s.works.get(e.getKey()), me));
        }
        return page(r, list);
      }
      case "mem/favMe": {
        need(r);
        List<Object[]> found = new ArrayList<Object[]>();
        for (User x : s.users.values()) {
          for (Map.Entry<Integer, Long> e : x.favs.entrySet()) {
            if (x != me && s.works.get(e.getKey()).uid == me.id) {
              found.add(new Object[]{e.getValue(), put(s.record(e.getValue(), s.works.get(e.getKey()), me), "user", s.user(x, me))});
            }
          }
        }
        found.sort((a, b) -> Long.compare((Long) b[0], (Long) a[0]));
        return page(r, found.stream().map(a -> (JSONObject) a[1]).collect(Collectors.toList()));
      }

      // ---- comments ----
      case "reply/replyList": {
        Work w = work(r, "id", -1);
        return page(r, comments(c -> c.workId == w.id && (me == null || !me.shields.contains(c.uid)), me, false));
      }
      case "reply/add": {
        Work w = work(r, "id", -1);
        need(r);
        require(!str(r, "cont").trim().isEmpty(), -1, "Write something first");
        Comment c = new Comment();
        c.reId = num(r, "reId", 0);
        Comment parent = s.comments.get(c.reId);
        require(c.reId == 0 || parent != null && parent.workId == w.id, -3, "The comment you reply to no longer exists");
        c.id = s.newId();
        c.workId = w.id;
        c.uid = me.id;
        c.reUid = parent != null ? parent.uid : 0;
        c.content = str(r, "cont");
        c.time = Store.now();
        s.comments.put(c.id, c);
        return info(put(s.comment(c, me), "blog_analy", s.analy(w, me)));
      }
      case "reply/delete": {
        need(r);
        Comment c = comment(r);
        Work w = s.works.get(c.workId);
        require(c.uid == me.id || w != null && w.uid == me.id, -4, "You can only delete your own comments or those on your works");
        s.comments.remove(c.id);
        return w == null ? new Out() : info(obj("blog_analy", s.analy(w, me)));
      }
      case "reply/blogReplyDetail":
        return info(s.comment(comment(r), me));
      case "reply/myReply":
        need(r);
        return page(r, comments(c -> c.uid == me.id, me, true));
      case "reply/replyMe":
        need(r);
        return page(r, comments(c -> c.uid != me.id && !me.shields.contains(c.uid)
            && (s.works.get(c.workId).uid == me.id || c.reUid == me.id), me, true));

      // ---- reports ----
      case "report/add":
      case "feedback/add":
        require(!str(r, "cont").trim().isEmpty() || r.path.startsWith("report"), -1, "Write something first");
        s.reports.add(new String[]{r.path, me == null ? "0" : "" + me.id, str(r, "type"), str(r, "id"), str(r, "cont")});
        if (verbose) {
          System.out.println("[backend] " + r.path + ": " + str(r, "cont"));
        }
        return new Out();
      default:
        throw new Fail(-1, "No such endpoint: " + r.path);
    }
  }

  // ---- parameters ----

  static String str(Req r, String key) {
    String v = r.p.get(key);
    return v == null ? "" : v;
  }

  static int num(Req r, String key, int def) {
    try {
      return Integer.parseInt(str(r, key).trim());
    } catch (NumberFormatException e) {
      return def;
    }
  }

  static void require(boolean ok, int status, String msg) {
    if (!ok) {
      throw new Fail(status, msg);
    }
  }

  static User need(Req r) {
    require(r.me != null, -2, "Please sign in first");
    return r.me;
  }

  private User user(Req r, String key) {
    User u = s.users.get(num(r, key, 0));
    require(u != null, -3, "No such user");
    return u;
  }

  private Tag tag(Req r, String key) {
    Tag t = s.tags.get(num(r, key, 0));
    require(t != null, -3, "No such tag");
    return t;
  }

  private Comment comment(Req r) {
    Comment c = s.comments.get(num(r, "id", 0));
    require(c != null, -3, "This comment no longer exists");
    return c;
  }

  /** The work named by the parameter, of the given type (-1: any), that the viewer may see. */
  private Work work(Req r, String key, int type) {
    Work w = s.works.get(num(r, key, 0));
    require(w != null && (type < 0 || w.type == type), -3, "This work no longer exists");
    require(Store.visible(w, r.me), -4, "This work is private");
    return w;
  }

  private Work own(Req r, int type) {
    Work w = work(r, "id", type);
    require(w.uid == need(r).id, -4, "Only the author can change this");
    return w;
  }

  private static String account(Req r) {
    String a = str(r, "account").trim();
    if (a.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
      return a.toLowerCase();
    }
    if (a.matches("\\+?[0-9]{5,15}")) {
      return a;
    }
    throw new Fail(-1, "Enter a valid email address or phone number");
  }

  // ---- accounts ----

  private User newUser(String name) {
    User u = new User();
    u.id = s.newId();
    u.name = name;
    s.users.put(u.id, u);
    return u;
  }

  private static void setAccount(User u, String acc) {
    if (acc.contains("@")) {
      u.mail = acc;
    } else {
      u.phone = acc;
    }
  }

  private User login(String account, String passwd) {
    User u = s.byAccount(account);
    require(u != null, -1, "No account uses this email or phone");
    require(!passwd.isEmpty() && passwd.equals(u.pass), -1, "Wrong password");
    return u;
  }

  private void checkCode(String acc, String type, String code) {
    String[] c = s.codes.get(acc.toLowerCase());
    require(c != null && c[0].equals(code.trim()) && c[1].equals(type) && Long.parseLong(c[2]) > System.currentTimeMillis(), -1, "Wrong or expired verification code");
    s.codes.remove(acc.toLowerCase());
  }

  private User ssoUser(Req r) {
    String type = str(r, "type"), openId = str(r, "openId");
    require(!type.isEmpty() && !openId.isEmpty(), -1, "Missing social account");
    for (User u : s.users.values()) {
      String[] b = u.sso.get(type);
      if (b != null && b[0].equals(openId)) {
        return u;
      }
    }
    return null;
  }

  // ---- works ----

  private Work create(Req r, int type, int mime, boolean titled) {
    need(r);
    Work w = new Work();
    w.type = type;
    w.mime = mime;
    edit(r, w, titled);
    add(w, r.me);
    return w;
  }

  private void add(Work w, User me) {
    w.id = s.newId();
    w.uid = me.id;
    w.created = w.updated = Store.now();
    s.works.put(w.id, w);
  }

  private void edit(Req r, Work w, boolean titled) {
    String title = str(r, "title").trim();
    require(!titled || !title.isEmpty(), -1, "Enter a title");
    w.title = title;
    w.tags = s.tagIds(str(r, "tags"));
    w.updated = Store.now();
  }

  /** Takes cont and the uploaded pictures: img src naming an uploaded file gets its served URL. */
  private void content(Req r, Work w, boolean update) {
    Map<String, String> byFile = new HashMap<String, String>();
    Map<String, String> byPart = upload(r, byFile);
    StringBuffer sb = new StringBuffer();
    Matcher m = IMG.matcher(str(r, "cont"));
    List<String> imgs = new ArrayList<String>();
    while (m.find()) {
      String url = byFile.get(baseName(m.group(2)));
      String src = url != null ? url : m.group(2);
      if (src.startsWith("http") && !imgs.contains(src)) {
        imgs.add(src);
      }
      m.appendReplacement(sb, Matcher.quoteReplacement(m.group(1) + src + m.group(3)));
    }
    m.appendTail(sb);
    for (String url : byPart.values()) {
      if (!imgs.contains(url)) {
        imgs.add(url);
      }
    }
    String text = sb.toString().replaceAll("<[^>]*>", " ").replace("&nbsp;", " ").replace("&lt;", "<")
        .replace("&gt;", ">").replace("&amp;", "&").replaceAll("\\s+", " ").trim();
    if (!update && text.isEmpty() && imgs.isEmpty() && w.title.isEmpty()) {
      s.delete(w);
      throw new Fail(-1, "Write something first");
    }
    w.cont = sb.toString();
    w.info = text.length() > 140 ? text.substring(0, 140) : text;
    if (!imgs.isEmpty() || !update || w.mime != 0) {
      w.imgs = imgs;
    }
    w.cover = w.imgs.isEmpty() ? "" : w.imgs.get(0);
    w.updated = Store.now();
  }

  /** Keeps every file part, to be served under files/; returns part name to URL, in part order. */
  private Map<String, String> upload(Req r, Map<String, String> byFile) {
    Map<String, String> byPart = new TreeMap<String, String>((a, b) -> a.length() != b.length() ? a.length() - b.length() : a.compareTo(b));
    for (Part f : r.files) {
      String name = ++fileSeq + "-" + baseName(f.filename).replaceAll("[^A-Za-z0-9._-]", "_");
      s.files.put(name, f.data);
      byPart.put(f.name, s.base + "files/" + name);
      byFile.put(baseName(f.filename), s.base + "files/" + name);
    }
    return byPart;
  }

  private static String baseName(String path) {
    String p = path == null || path.isEmpty() ? "file" : path;
    return p.substring(Math.max(p.lastIndexOf('/'), p.lastIndexOf('\\')) + 1);
  }

  // ---- lists ----

  private List<Work> find(Predicate<Work> filter, boolean hot) {
    Comparator<Work> newest = (a, b) -> a.updated != b.updated ? Long.compare(b.updated, a.updated) : b.id - a.id;
    Comparator<Work> order = hot ? Comparator.comparingInt((Work w) -> -s.hot(w)).thenComparing(newest) : newest;
    return s.works.values().stream().filter(filter).sorted(order).collect(Collectors.toList());
  }

  private List<JSONObject> views(List<Work> ws, User me) {
    return ws.stream().map(w -> s.work(w, me)).collect(Collectors.toList());
  }

  private Out works(Req r, List<Work> ws, User me) {
    return page(r, views(ws, me));
  }

  private List<JSONObject> comments(Predicate<Comment> filter, User me, boolean asRecord) {
    List<JSONObject> list = new ArrayList<JSONObject>();
    for (Comment c : s.comments.values()) {
      if (filter.test(c)) {
        JSONObject j = s.comment(c, me);
        if (asRecord) {
          JSONObject rec = s.record(c.time, s.works.get(c.workId), me);
          for (Iterator<String> k = j.keys(); k.hasNext(); ) {
            String key = k.next();
            put(rec, key, j.opt(key));
          }
          j = rec;
        }
        list.add(0, j);
      }
    }
    return list;
  }

  private List<JSONObject> hotTags(User me) {
    return s.tags.values().stream().filter(t -> s.tagCount(t) > 0 || s.subscribers(t) > 0)
        .sorted(Comparator.comparingInt((Tag t) -> -s.tagCount(t)).thenComparingInt(t -> -s.subscribers(t)))
        .map(t -> s.tag(t, me)).collect(Collectors.toList());
  }

  /** Members of a tag: its subscribers and the authors of works carrying it. */
  private List<JSONObject> members(Tag t, User me) {
    List<JSONObject> list = new ArrayList<JSONObject>();
    for (User u : s.users.values()) {
      boolean author = s.works.values().stream().anyMatch(w -> w.uid == u.id && w.priv == 0 && w.tags.contains(t.id));
      if (author || u.subTags.contains(t.id)) {
        list.add(0, s.user(u, me));
      }
    }
    return list;
  }

  private List<JSONObject> banners() {
    List<JSONObject> list = new ArrayList<JSONObject>();
    JSONArray a = data.optJSONArray("banners");
    for (int i = 0; a != null && i < a.length(); i++) {
      list.add(a.optJSONObject(i));
    }
    return list;
  }

  private static <T> List<T> limit(List<T> list, int n) {
    return list.size() > n ? new ArrayList<T>(list.subList(0, n)) : list;
  }

  private static Out page(Req r, List<JSONObject> all) {
    int size = Math.max(1, Math.min(100, num(r, "size", 20)));
    int from = Math.min(all.size(), (Math.max(1, num(r, "page", 1)) - 1) * size);
    Out o = new Out();
    o.list = all.subList(from, Math.min(all.size(), from + size));
    o.count = all.size();
    return o;
  }

  private static Out all(List<JSONObject> list) {
    Out o = new Out();
    o.list = list;
    o.count = list.size();
    return o;
  }

  private static Out info(JSONObject info) {
    return with(new Out(), info);
  }

  private static Out with(Out o, JSONObject info) {
    o.info = info;
    return o;
  }

  static int compareVersions(String a, String b) {
    String[] x = a.split("\\."), y = b.split("\\.");
    for (int i = 0; i < Math.max(x.length, y.length); i++) {
      int d = part(x, i) - part(y, i);
      if (d != 0) {
        return d;
      }
    }
    return 0;
  }

  private static int part(String[] v, int i) {
    String digits = i < v.length ? v[i].replaceAll("\\D", "") : "";
    return digits.isEmpty() ? 0 : Integer.parseInt(digits.length() > 9 ? digits.substring(0, 9) : digits);
  }
}
