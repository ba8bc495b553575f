/*
 * Part of the stand-in back end (see StubServer): the report and home calls: the activity list,
 * the samples bound to a user (binding by scan), the report levels one to three with the search of
 * a report, and the special tests. Seed keys: "activities", "samples", "reports".
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReportCalls {
    /** An activity of the home page, as getactivitylist.do lists it. */
    static class Activity {
        String activityid;
        String title;
        String subtitle;
        String ctime;
        String reminding;
        String titleimgpath;
    }

    /** A tested sample; userId 0 while nobody has bound it. */
    static class Sample {
        String sampleid;
        int userId;
        String product;
        String name;
        String gender;
        String age;
    }

    /** A product as the sample list shows it; page is the productid of its report. */
    static class Product {
        String product;
        String desc;
        String page;
    }

    /** A category of a report (level one) or of the special tests. */
    static class Category {
        int id;
        String name;
        String desc;
        String img;
        String color;
    }

    /** A group of a category (level two). */
    static class Group {
        int id;
        int category;
        String name;
    }

    /** A tested item of a group (level three); its id is the app id of its detail page. */
    static class Item {
        int id;
        int group;
        String name;
    }

    static class Tree {
        List<Category> categories = new ArrayList<>();
        List<Group> groups = new ArrayList<>();
        List<Item> items = new ArrayList<>();
    }

    /** The "reports" seed: products, each page's categories, the report tree, each sample's results. */
    static class Reports extends Tree {
        List<Product> products = new ArrayList<>();
        Map<String, List<Integer>> pages = new HashMap<>();
        /** Sample id to (item id to conclusion); an item without a conclusion was not tested. */
        Map<String, Map<String, String>> results = new HashMap<>();
        Tree special = new Tree();
    }

    /** The example report that everyone sees; its results belong to the back end's account 1. */
    private static final String EXAMPLE = "示例报告";
    private static final String SPECIAL = "专项";
    /**
     * The Mendelian category: it answers the "disease" shape, and its items have no detail page,
     * so a search answers them with the app id -1 (in its lists, -1 would mark the title row).
     */
    private static final int MENDELIAN = 2;

    private final Store store;
    private final List<Activity> activities;
    private final List<Sample> samples;
    private final Reports reports;

    ReportCalls(StubServer server) {
        store = server.store;
        activities = store.list("activities", new TypeToken<List<Activity>>() { });
        samples = store.list("samples", new TypeToken<List<Sample>>() { });
        Reports seeded = store.seed.has("reports") ? new Gson().fromJson(store.seed.get("reports"), Reports.class) : null;
        reports = seeded == null ? new Reports() : seeded;
        server.on("getactivitylist.do", this::activityList);
        server.on("getSampleBindByUserId.do", this::sampleList);
        server.on("userSampleBindByScan.do", this::bindSample);
        server.on("LevelOne.do", this::levelOne);
        server.on("LevelTwo.do", this::levelTwo);
        server.on("LevelThree.do", this::levelThree);
        server.on("getRLLvThreeByName1_5.do", this::search);
        server.on("specialdetectioncategory.do", this::specialCategories);
        server.on("specialdetectionptsubcategory.do", this::specialGroups);
        server.on("specialdetectionphenotype.do", this::specialItems);
    }



    /** True when the request names nobody: the app sends "" or "0" while nobody is logged in. */
    private boolean visitor(Request r, String key) {
        String id = r.str(key);
        return id == null || id.isEmpty() || "0".equals(id);
    }

    private Sample sample(String id) {
        for (Sample s : samples) {
            if (s.sampleid.equals(id)) {
                return s;
            }
        }
        return null;
    }

    private Product product(String name) {
        for (Product p : reports.products) {
            if (p.product.equals(name)) {
                return p;
            }
        }
        return null;
    }

    private static Category category(Tree tree, int id) {
        for (Category c : tree.categories) {
            if (c.id == id) {
                return c;
            }
        }
        return null;
    }

    private static Group group(Tree tree, int id) {
        for (Group g : tree.groups) {
            if (g.id == id) {
                return g;
            }
        }
        return null;
    }

    private Map<String, String> results(String sampleId) {
        Map<String, String> map = reports.results.get(sampleId);
        return map == null ? new HashMap<String, String>() : map;
    }

    /** The items of a group that the sample was tested for, in their order. */
    private static List<Item> tested(Tree tree, Group group, Map<String, String> results) {
        List<Item> list = new ArrayList<>();
        for (Item item : tree.items) {
            if (item.group == group.id && results.containsKey("" + item.id)) {
                list.add(item);
            }
        }
        return list;
    }

    private static List<Group> groups(Tree tree, int category) {
        List<Group> list = new ArrayList<>();
        for (Group g : tree.groups) {
            if (g.category == category) {
                list.add(g);
            }
        }
        return list;
    }

    private static int count(Tree tree, Group group) {
        int n = 0;
        for (Item item : tree.items) {
            n += item.group == group.id ? 1 : 0;
        }
        return n;
    }

    /** The activities of the home page; anyone may see them, but a named user must exist. */
    private Object activityList(Request r) {
        if (!visitor(r, "userId") && store.user(r, "userId") == null) {
            return StubServer.fail("data", "用户不存在");
        }
        return StubServer.ok("data", activities);
    }

    /**
     * The example report, then for a user each product: the user's samples of it (buystatus 1),
     * or one row that is not bought (buystatus 0).
     */
    private Object sampleList(Request r) {
        Store.User u = store.user(r, "userId");
        if (u == null && !visitor(r, "userId")) {
            return StubServer.fail("data", "用户不存在");
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Product p : reports.products) {
            boolean example = EXAMPLE.equals(p.product);
            if (u == null && !example) {
                continue;
            }
            int before = rows.size();
            for (Sample s : samples) {
                if (s.product.equals(p.product) && (example || s.userId == u.id)) {
                    rows.add(row(p, s));
                }
            }
            if (rows.size() == before && !example) {
                rows.add(row(p, null));
            }
        }
        return StubServer.ok("products", rows);
    }

    private static Map<String, Object> row(Product p, Sample s) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("product", p.product);
        map.put("desc", p.desc);
        map.put("buystatus", s == null ? 0 : 1);
        if (s != null) {
            map.put("sampleid", s.sampleid);
            map.put("name", s.name);
            map.put("gender", s.gender);
            map.put("age", s.age);
        }
        return map;
    }

    /** data 1: bound now; 0: the user had bound it already; 2: no such sample, or another's. */
    private Object bindSample(Request r) {
        Store.User u = store.user(r, "userId");
        if (u == null) {
            return StubServer.fail("data", "用户不存在");
        }
        Sample s = sample(r.str("sampleId") == null ? "" : r.str("sampleId").trim());
        if (s == null || EXAMPLE.equals(s.product) || (s.userId != 0 && s.userId != u.id)) {
            return StubServer.ok("data", 2);
        }
        if (s.userId == u.id) {
            return StubServer.ok("data", 0);
        }
        s.userId = u.id;
        return StubServer.ok("data", 1);
    }

    /** The sample whose report the request names, when its product's report is that page. */
    private Sample reportSample(Request r) {
        Sample s = sample(r.str("personid"));
        Product p = s == null ? null : product(s.product);
        return p != null && p.page != null && p.page.equals(r.str("productid")) && reports.pages.containsKey(p.page) ? s : null;
    }

    /** One entry per category of the page, in the page's order: the number of tested items. */
    private Object levelOne(Request r) {
        Sample s = reportSample(r);
        if (s == null) {
            return StubServer.fail("data", "报告不存在");
        }
        Map<String, String> results = results(s.sampleid);
        List<Map<String, Object>> list = new ArrayList<>();
        for (int id : reports.pages.get(r.str("productid"))) {
            Category c = category(reports, id);
            int number = 0;
            for (Group g : groups(reports, id)) {
                number += tested(reports, g, results).size();
            }
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("ptcategoryid", id);
            map.put("number", number);
            map.put("name", c.name);
            map.put("desc", c.desc);
            list.add(map);
        }
        return StubServer.ok("personid", s.sampleid, "listLevelOne", list);
    }

    private Category reportCategory(Request r) {
        int id = r.num("ptcategoryid", -1);
        return reports.pages.get(r.str("productid")).contains(id) ? category(reports, id) : null;
    }

    /** The groups of a category with their numbers of tested items (Mendelian: of all items too). */
    private Object levelTwo(Request r) {
        Sample s = reportSample(r);
        Category c = s == null ? null : reportCategory(r);
        if (c == null) {
            return StubServer.fail("data", "报告不存在");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Group g : groups(reports, c.id)) {
            int tested = tested(reports, g, results(s.sampleid)).size();
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("id", g.id);
            map.put("categoryName", g.name);
            map.put("mode", g.name);
            map.put("contNumber", c.id == MENDELIAN ? count(reports, g) : tested);
            map.put("contNumberHasResult", tested);
            map.put("count", "共" + tested + "项");
            list.add(map);
        }
        return StubServer.ok("ptcategoryid", c.id, "ptSubcategories", list);
    }

    /** The tested items of a group with their conclusions. */
    private Object levelThree(Request r) {
        Sample s = reportSample(r);
        Category c = s == null ? null : reportCategory(r);
        Group g = c == null ? null : group(reports, r.num("ptsubcategoryid", -1));
        if (g == null || g.category != c.id) {
            return StubServer.fail("data", "报告不存在");
        }
        List<Map<String, Object>> data = new ArrayList<>();
        Map<String, String> results = results(s.sampleid);
        for (Item item : tested(reports, g, results)) {
            Map<String, Object> named = new LinkedHashMap<>();
            named.put("id", item.id);
            named.put(c.id == MENDELIAN ? "diseaseName" : "phenotypeName", item.name);
            named.put("ptSubcategoryId", g.id);
            Map<String, Object> map = new LinkedHashMap<>();
            map.put(c.id == MENDELIAN ? "disease" : "phenotype", named);
            map.put("conclusion", results.get("" + item.id));
            map.put("appidofptypeid", item.id);
            data.add(map);
        }
        return StubServer.ok("personId", s.sampleid, "data", data);
    }

    /** The tested items of categories 1 to 5 of the user's report whose names hold the text. */
    private Object search(Request r) {
        Sample s = sample(r.str("personid"));
        String text = r.str("phenotypename");
        if (s == null || s.userId != r.num("userid", -1) || text == null || text.isEmpty()) {
            return StubServer.fail("data", "报告不存在");
        }
        Map<String, String> results = results(s.sampleid);
        List<Map<String, Object>> data = new ArrayList<>();
        for (Item item : reports.items) {
            Group g = group(reports, item.group);
            if (g.category <= 5 && item.name.contains(text) && results.containsKey("" + item.id)) {
                Map<String, Object> map = new LinkedHashMap<>();
                map.put("personid", s.sampleid);
                map.put("conclusion", results.get("" + item.id));
                map.put("categoryid", g.category);
                map.put("appimgofptypeid", category(reports, g.category).img);
                map.put("appidofptypeid", g.category == MENDELIAN ? -1 : item.id);
                map.put("appnameofptypeid", item.name);
                data.add(map);
            }
        }
        return StubServer.ok("data", data);
    }

    /** The user's special-test sample, or null. */
    private Sample specialSample(Request r) {
        Store.User u = store.user(r, "userid");
        for (Sample s : samples) {
            if (u != null && s.userId == u.id && SPECIAL.equals(s.product)) {
                return s;
            }
        }
        return null;
    }

    /** The special categories the user was tested in, with their numbers of tested items. */
    private Object specialCategories(Request r) {
        if (store.user(r, "userid") == null) {
            return StubServer.fail("data", "用户不存在");
        }
        Sample s = specialSample(r);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Category c : reports.special.categories) {
            int size = 0;
            for (Group g : groups(reports.special, c.id)) {
                size += s == null ? 0 : tested(reports.special, g, results(s.sampleid)).size();
            }
            if (size > 0) {
                Map<String, Object> map = new LinkedHashMap<>();
                map.put("categoryid", c.id);
                map.put("categoryname", c.name);
                map.put("categoryimg", c.img);
                map.put("color", c.color);
                map.put("size", size);
                list.add(map);
            }
        }
        return StubServer.ok("categoryinfos", list);
    }

    private Category specialCategory(Request r) {
        return specialSample(r) == null ? null : category(reports.special, r.num("ptcategoryid", -1));
    }

    private Object specialGroups(Request r) {
        Category c = specialCategory(r);
        if (c == null) {
            return StubServer.fail("data", "报告不存在");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Group g : groups(reports.special, c.id)) {
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("id", g.id);
            map.put("categoryName", g.name);
            map.put("count", "共" + tested(reports.special, g, results(specialSample(r).sampleid)).size() + "项");
            list.add(map);
        }
        return StubServer.ok("ptcategoryid", c.id, "ptSubcategories", list);
    }

    private Object specialItems(Request r) {
        Category c = specialCategory(r);
        Group g = c == null ? null : group(reports.special, r.num("ptsubcategoryid", -1));
        if (g == null || g.category != c.id) {
            return StubServer.fail("data", "报告不存在");
        }
        Sample s = specialSample(r);
        Map<String, String> results = results(s.sampleid);
        List<Map<String, Object>> data = new ArrayList<>();
        for (Item item : tested(reports.special, g, results)) {
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("phenotype", item.name);
            map.put("conclusion", results.get("" + item.id));
            map.put("appidofptypeid", item.id);
            data.add(map);
        }
        return StubServer.ok("personId", s.sampleid, "data", data);
    }
}
