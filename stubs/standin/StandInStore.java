package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * Stands in for the BPMS server's database: the in-memory data of {@link StandInServer}, seeded
 * from stubs/standin/seed.json. Tests may read and change it directly (the server locks on it).
 * Field names of the wire shapes are those of the app's request/response models.
 */
public class StandInStore {

    /**
     * Dates as the server writes them: server-local time, no zone.
     */
    public static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

    public static class User {
        public String UserName;
        public String Password;
        public String DisplayName;
    }

    /**
     * One of the signed-in user's staff positions (configuration "Staffs").
     */
    public static class Staff {
        public String encId;
        public String title;
        public boolean isDefaultStaff;
    }

    /**
     * A staff position of the organisation (task candidates, staff search).
     */
    public static class Person {
        public String Guid;
        public String FullTitle;
    }

    public static class Step {
        public String Name;
        public String FormGuid;
        public String PriorityTitle;
        public String PriorityColor;
        /** Staff positions that may take the step's task from the pool; empty = any; an only one takes it at once. */
        public List<String> Candidates = new ArrayList<>();
    }

    public static class Process {
        public String Id;
        public String ProcessKey;
        public String Name;
        public String Group;
        public String Description;
        /** Staff positions that may start it; empty = any of the user's. */
        public List<String> Starters = new ArrayList<>();
        public boolean StartByForm;
        /** Layout of the start form (when StartByForm). */
        public String FormGuid;
        public String EntityGuid;
        public String StartEventId;
        /** Running instances allowed; 0 = no limit (validation status 1 when reached). */
        public int MaxInstances;
        /** The released version is out of date (validation status 2). */
        public boolean OutOfDate;
        public List<Step> Steps = new ArrayList<>();
    }

    public static class Instance {
        public String Id;
        public String ProcessKey;
        public String BusinessKey;
        public String StarterStaffId;
        public String StartDate;
        public int Step;
        public boolean Ended;
    }

    public static class Color {
        public String ColorId;
        public String Color;
    }

    public static class Tag {
        public String Id;
        public String Title;
    }

    /**
     * A task (TaskModel on the wire) and, after it, the server's own bookkeeping.
     */
    public static class Task {
        public String Id;
        public String InstanceId;
        public String Name;
        public String Description;
        public String Process;
        public String PriorityTitle;
        public String PriorityColor;
        public boolean Viewed;
        public boolean Alert;
        public int Deadline;
        public boolean Star;
        public List<Color> Colors = new ArrayList<>();
        public String TaskCreatedOn;
        public String DeadlineDate;
        public String EntityGuid;
        public String FormGuid;
        public boolean Active = true;
        public boolean Completed;
        public boolean Assigned;
        public boolean CanUnAssign;
        public String DDM2BusinessKey;
        public String OwnerId;
        public String ProcessStartDate;
        public String StarterStaffFullName;
        public String LastIntractorStaffFullName;
        public List<Tag> tags = new ArrayList<>();

        // Bookkeeping, not sent
        /** Staff position holding the task; null while it waits in the pool. */
        public String StaffID;
        /** Staff positions that may take it from the pool; empty = any. */
        public List<String> Candidates = new ArrayList<>();
        public String ProcessKey;
        public int Step;
        public String UnAssignDescription;
    }

    /** Fields of {@link Task} that stay on the server. */
    static final String[] TASK_BOOKKEEPING = {"StaffID", "Candidates", "ProcessKey", "Step", "UnAssignDescription"};

    public static class StoredFile {
        public String Id;
        public String Name;
        public String ContentType;
        public byte[] Bytes;
    }

    public static class Release {
        public int VersionNumber;
        public String ReleaseDate;
        public List<String> ChangeSetFA = new ArrayList<>();
        public List<String> ChangeSetEN = new ArrayList<>();
        /** Installing this release is required (not sent). */
        public boolean Mandatory;
    }

    public static class Download {
        public String Url;
        public String ProviderFA;
        public String ProviderEN;
    }

    public User user;
    /** Value of the CacheTime header; the app logs out when it differs from its own. */
    public String cacheTime;
    /** Sends "remote-wipe: true" on every answer when set. */
    public boolean remoteWipe;
    /**
     * Sends "ClearCache: true" on error answers when set; ClearSessionAbandonFlag, which the app
     * calls once it has cleared its data, clears it.
     */
    public boolean clearCache;
    /** Answers every signed-in request 408 (Request Timeout) when set, as a server too busy to answer. */
    public boolean timingOut;
    /** Requests answered 408 while timingOut was set. */
    public int timedOutRequests;
    /** Server's API versions (the JSON of the app's Versions class). */
    public JsonObject serverVersions;
    /** Mobile modules the server offers the BPMS app. */
    public List<String> modules = new ArrayList<>();
    public List<Staff> staffs = new ArrayList<>();
    public List<Person> people = new ArrayList<>();
    /** Configuration sections by name (Priorities, Softwares, HotKeys, StaffGroups, FileTypesValidationInfo, MobileCommands). */
    public Map<String, JsonArray> sections = new LinkedHashMap<>();
    /** Cache header of each section (Staffs and Signatures included); changed when its data changes. */
    public Map<String, String> headers = new LinkedHashMap<>();
    public JsonArray signatures = new JsonArray();
    public List<Process> processes = new ArrayList<>();
    public List<Instance> instances = new ArrayList<>();
    public List<Task> tasks = new ArrayList<>();
    /** Data models and layouts by guid, as the form engine reads them. */
    public Map<String, JsonObject> dataModels = new LinkedHashMap<>();
    public Map<String, JsonObject> layouts = new LinkedHashMap<>();
    /** Rows (RowModel) by data model guid, then primary key. */
    public Map<String, Map<String, JsonObject>> rows = new LinkedHashMap<>();
    /** Files by encFileID (attachments, body files). */
    public Map<String, StoredFile> files = new LinkedHashMap<>();
    /** Distributed (form) files by file guid. */
    public Map<String, StoredFile> distributedFiles = new LinkedHashMap<>();
    /** Finished uploads by the token handed back. */
    public Map<String, StoredFile> uploads = new LinkedHashMap<>();
    /** Chunked uploads in progress by random file name. */
    public Map<String, ByteArrayOutputStream> chunks = new LinkedHashMap<>();
    /** One-time download tokens to distributed file guids. */
    public Map<String, String> downloadTokens = new LinkedHashMap<>();
    /** HTML saved by SetSmartHtmlContent, by encFileID. */
    public Map<String, String> smartContents = new LinkedHashMap<>();
    /** Session cookie values to user names. */
    public Map<String, String> sessions = new LinkedHashMap<>();
    /** The app the releases are of, as the update site numbers apps (the BPMS app's ordinal). */
    public int updateApplicationIdentifier;
    public List<Release> releases = new ArrayList<>();
    public List<Download> downloads = new ArrayList<>();
    /** Requests for the standard version received. */
    public int standardVersionRequests;
    /** ClearSessionAbandonFlag calls received. */
    public int sessionAbandonClears;
    /** Version queries the update site received. */
    public int updateChecks;
    /** Configuration rebuilds asked for. */
    public int reConfigurations;

    /**
     * Reads the seed: the class-path resource standin/seed.json if present, else the file
     * stubs/standin/seed.json under the working directory (the project root for mvn and the
     * README command), else the file named by the system property standin.seed.
     */
    public static StandInStore load() {
        try {
            String seed = System.getProperty("standin.seed");
            InputStream in = StandInStore.class.getResourceAsStream("/standin/seed.json");
            if (in == null) {
                Path path = Paths.get(seed != null ? seed : "stubs/standin/seed.json");
                in = Files.newInputStream(path);
            }
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return fromSeed(JsonParser.parseReader(reader).getAsJsonObject());
            }
        } catch (Exception e) {
            throw new IllegalStateException("stand-in seed not readable: " + e, e);
        }
    }

    static StandInStore fromSeed(JsonObject seed) {
        Gson gson = new Gson();
        StandInStore store = new StandInStore();
        store.user = gson.fromJson(seed.get("user"), User.class);
        store.cacheTime = seed.get("cacheTime").getAsString();
        store.serverVersions = seed.getAsJsonObject("serverVersions");
        for (JsonElement e : seed.getAsJsonArray("modules"))
            store.modules.add(e.getAsString());
        readList(gson, seed, "staffs", store.staffs, Staff.class);
        readList(gson, seed, "people", store.people, Person.class);
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("sections").entrySet())
            store.sections.put(e.getKey(), e.getValue().getAsJsonArray());
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("headers").entrySet())
            store.headers.put(e.getKey(), e.getValue().getAsString());
        store.signatures = seed.getAsJsonArray("signatures");
        readList(gson, seed, "processes", store.processes, Process.class);
        readList(gson, seed, "instances", store.instances, Instance.class);
        readList(gson, seed, "tasks", store.tasks, Task.class);
        for (JsonElement e : seed.getAsJsonArray("dataModels"))
            store.dataModels.put(e.getAsJsonObject().get("Guid").getAsString(), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("layouts"))
            store.layouts.put(e.getAsJsonObject().get("Guid").getAsString(), e.getAsJsonObject());
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("rows").entrySet()) {
            Map<String, JsonObject> byKey = new LinkedHashMap<>();
            for (JsonElement row : e.getValue().getAsJsonArray())
                byKey.put(row.getAsJsonObject().get("PrimaryKey").getAsString(), row.getAsJsonObject());
            store.rows.put(e.getKey(), byKey);
        }
        for (JsonElement e : seed.getAsJsonArray("files")) {
            StoredFile file = storedFile(e.getAsJsonObject());
            store.files.put(file.Id, file);
        }
        for (JsonElement e : seed.getAsJsonArray("distributedFiles")) {
            StoredFile file = storedFile(e.getAsJsonObject());
            store.distributedFiles.put(file.Id, file);
        }
        store.updateApplicationIdentifier = seed.get("updateApplicationIdentifier").getAsInt();
        readList(gson, seed, "releases", store.releases, Release.class);
        readList(gson, seed, "downloads", store.downloads, Download.class);
        return store;
    }

    /**
     * Adds the objects of the seed's array of that name to the list.
     */
    private static <T> void readList(Gson gson, JsonObject seed, String name, List<T> into, Class<T> type) {
        for (JsonElement e : seed.getAsJsonArray(name))
            into.add(gson.fromJson(e, type));
    }

    private static StoredFile storedFile(JsonObject json) {
        StoredFile file = new StoredFile();
        file.Id = json.get("Id").getAsString();
        file.Name = json.get("Name").getAsString();
        file.ContentType = json.get("ContentType").getAsString();
        file.Bytes = json.get("Text").getAsString().getBytes(StandardCharsets.UTF_8);
        return file;
    }

    /**
     * Opens a session for the user and returns the cookie string the base app keeps as the
     * account's auth token, or null when the name or password is wrong.
     */
    public synchronized String login(String userName, String password) {
        if (user == null || !user.UserName.equalsIgnoreCase(userName) || !user.Password.equals(password))
            return null;
        String session = UUID.randomUUID().toString().replace("-", "");
        sessions.put(session, user.UserName);
        return StandInServer.SESSION_COOKIE + "=" + session;
    }

    public synchronized Task task(String id) {
        return find(tasks, task -> task.Id.equals(id));
    }

    public synchronized Process process(String processKey) {
        return find(processes, process -> process.ProcessKey.equals(processKey));
    }

    public synchronized Instance instance(String id) {
        return find(instances, instance -> instance.Id.equals(id));
    }

    public synchronized Staff staff(String encId) {
        return find(staffs, staff -> staff.encId.equals(encId));
    }

    public synchronized String personTitle(String guid) {
        Person person = find(people, p -> p.Guid.equals(guid));
        return person != null ? person.FullTitle : null;
    }

    /**
     * The first of the items that matches, or null.
     */
    private static <T> T find(List<T> items, Predicate<T> match) {
        for (T item : items)
            if (match.test(item))
                return item;
        return null;
    }

    /**
     * The saved row of a data model, or null.
     */
    public synchronized JsonObject row(String dataModelGuid, String primaryKey) {
        Map<String, JsonObject> byKey = rows.get(dataModelGuid);
        return byKey != null && primaryKey != null ? byKey.get(primaryKey) : null;
    }

    /**
     * A value of a saved row, or null.
     */
    public synchronized JsonElement value(String dataModelGuid, String primaryKey, String key) {
        JsonObject row = row(dataModelGuid, primaryKey);
        if (row == null || !row.has("KeyValues"))
            return null;
        for (JsonElement kv : row.getAsJsonArray("KeyValues"))
            if (key.equals(kv.getAsJsonObject().get("Key").getAsString()))
                return kv.getAsJsonObject().get("Value");
        return null;
    }

    /**
     * Marks a cache section changed, so ValidateCachedData reports its old header stale.
     */
    public synchronized void touch(String section) {
        String old = headers.get(section);
        int dash = old != null ? old.lastIndexOf('-') : -1;
        int version = dash >= 0 ? Integer.parseInt(old.substring(dash + 1)) + 1 : 1;
        headers.put(section, section + "-" + version);
    }

    static String now() {
        return new SimpleDateFormat(DATE_FORMAT, Locale.US).format(new Date());
    }

    static Date parseDate(String value) {
        try {
            return value != null ? new SimpleDateFormat(DATE_FORMAT, Locale.US).parse(value) : null;
        } catch (Exception e) {
            return null;
        }
    }

    static String newId() {
        return UUID.randomUUID().toString().toUpperCase(Locale.US);
    }
}
