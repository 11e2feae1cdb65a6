/*
 * Serves the app's HTTP API on the loopback address from a StandInStore. handle reads each
 * exchange into a Call, removes any /Version/<v> segment, and runs route while holding the store's
 * lock, so the pool's request threads go through route one at a time. route answers the open paths
 * first, then maps the session cookie to a user (401 when there is none) and fails with 408 while
 * timingOut is set. Otherwise it passes the call to authenticated, which matches endpoints by path
 * suffix. Handlers refuse by throwing Fault, which handle turns into the JSON error body, adding
 * ClearCache while the store's flag is set; any other RuntimeException becomes a plain-text 500.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stands in for the BPMS server (its kernel, common and BPMS APIs) and for the app-update site:
 * a loopback HTTP server with the data of {@link StandInStore}, seeded from stubs/standin/seed.json.
 * Start it in a test with {@code StandInServer.start(0)}, or from the project root with
 * {@code java -cp target/test-classes:<gson jar> standin.StandInServer 8080} (see README).
 *
 * <p>Endpoints are matched on the end of the path, so any base ({@code /api/didgah/core/kernel},
 * {@code /api/didgah/core/common}, {@code /api/didgah/BPMS/BPMS}) and any {@code /Version/<v>}
 * segment is accepted. All but the open ones need the session cookie that the login gives
 * ({@value #SESSION_COOKIE}); without it the answer is 401. Errors come as
 * {@code {"type","referenceCode","referenceSoftwareGuid","returnValue"}}.
 *
 * <p>Paths the app's code names: ValidateCachedData, ClearSessionAbandonFlag, the Task/Task and
 * Process/Process calls, the DynamicDataModel, staff and SmartFile calls, file/upload/beginChunkUpload,
 * file/download/download, file/download/downloadPdfFile, kernel/core/staticfile/GetCKEditor and
 * the update site's wp-content/apps/api/android/v2/versions.
 *
 * <p>Paths the app's code does not give, defined here:
 * <ul>
 * <li>POST {kernel}/mobile/authentication/Login {UserName, Password} - the base app's sign-in;
 * sets the session cookie (open).</li>
 * <li>GET {kernel}/mobile/Configuration/GetConfiguration - ConfigurationModel: every section as
 * {Header, FrequentlyCheck, Data}.</li>
 * <li>POST {kernel}/mobile/Configuration/ReConfiguration - rebuilds the configuration (all cache
 * headers change).</li>
 * <li>POST {kernel}/mobile/Subscription/RegisterTrial - always refused (403).</li>
 * <li>POST {kernel}/mobile/Subscription/RequestStandardVersion - records the request.</li>
 * <li>POST {common}/signature/Signature/GetSignatures - the user's signatures
 * [{encSignID, EncSignGuid, title}] as {Header, FrequentlyCheck, Data}.</li>
 * <li>POST {common}/file/upload/upload - the upload location: multipart part "UploadedFile";
 * with a ChunkDetails header one part at a time (206, the last 200 + token), else the whole
 * file (200 + token).</li>
 * <li>GET {common}/file/download/downloadByToken?token=&lt;t&gt;&amp;fileName=&lt;n&gt; - a
 * distributed file by the token of GetFileTokenToDownload (one use).</li>
 * <li>GET /help/mobile/BPMS/android/ - the help page (open).</li>
 * </ul>
 */
public class StandInServer {

    public static final String SESSION_COOKIE = "DidgahSession";
    public static final String KERNEL_GUID = "00000000-0000-0000-0000-000000000000";
    public static final String BPMS_GUID = "2CC1539A-9C27-49F8-8202-F2E8AD960C8B";
    public static final String UPLOAD_PATH = "/api/didgah/core/common/file/upload/upload";
    public static final String DOWNLOAD_BY_TOKEN_PATH = "/api/didgah/core/common/file/download/downloadByToken";
    public static final String UPDATE_PATH = "/wp-content/apps/api/android/v2/versions";
    public static final String HELP_PATH = "/help/mobile/BPMS/android/";

    static final int PAGE_SIZE = 20;

    private final HttpServer server;
    private final ExecutorService executor;
    private final StandInStore store;
    private final Gson gson = new GsonBuilder().serializeNulls().create();

    private StandInServer(HttpServer server, ExecutorService executor, StandInStore store) {
        this.server = server;
        this.executor = executor;
        this.store = store;
    }

    /**
     * Starts on 127.0.0.1 at the port (0 = any free port), with a fresh store from the seed.
     */
    public static StandInServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            ExecutorService executor = Executors.newFixedThreadPool(4, runnable -> {
                Thread thread = new Thread(runnable, "stand-in-server");
                thread.setDaemon(true);
                return thread;
            });
            StandInServer standIn = new StandInServer(http, executor, StandInStore.load());
            http.createContext("/", standIn::handle);
            http.setExecutor(executor);
            http.start();
            return standIn;
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server did not start: " + e, e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /**
     * http://127.0.0.1:port
     */
    public String url() {
        return "http://127.0.0.1:" + port();
    }

    /**
     * What the base app keeps as the account's serverName: host and port.
     */
    public String serverName() {
        return "127.0.0.1:" + port();
    }

    public StandInStore store() {
        return store;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StandInServer standIn = start(port);
        System.out.println("Stand-in server at " + standIn.url() + " (user " + standIn.store.user.UserName
                + ", password " + standIn.store.user.Password + "); Ctrl-C stops it");
    }

    /**
     * An answer to send: status, body and extra headers.
     */
    static final class Reply {
        final int status;
        final byte[] body;
        final String contentType;
        final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int status, byte[] body, String contentType) {
            this.status = status;
            this.body = body;
            this.contentType = contentType;
        }

        static Reply text(int status, String text, String contentType) {
            return new Reply(status, text.getBytes(StandardCharsets.UTF_8), contentType);
        }
    }

    /**
     * A refused request: the error body of the API.
     */
    static final class Fault extends RuntimeException {
        final int status;
        final int referenceCode;
        final String softwareGuid;

        Fault(int status, int referenceCode, String softwareGuid, String message) {
            super(message);
            this.status = status;
            this.referenceCode = referenceCode;
            this.softwareGuid = softwareGuid;
        }
    }

    static Fault fault(int status, String message) {
        return new Fault(status, 0, BPMS_GUID, message);
    }

    /**
     * A request as the handlers see it.
     */
    static final class Call {
        String method;
        String path;
        Map<String, String> query = new LinkedHashMap<>();
        Headers headers;
        byte[] body;
        String userName;

        String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        JsonObject json() {
            String text = text().trim();
            if (text.isEmpty() || text.equals("null"))
                return new JsonObject();
            JsonElement element = JsonParser.parseString(text);
            if (!element.isJsonObject())
                throw fault(400, "a JSON object was expected");
            return element.getAsJsonObject();
        }

        boolean is(String suffix) {
            return path.toLowerCase(Locale.US).endsWith(suffix.toLowerCase(Locale.US));
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Call call = new Call();
            call.method = exchange.getRequestMethod();
            // Version segments only choose an API version; every version answers alike here
            call.path = exchange.getRequestURI().getPath().replaceAll("/Version/[^/]+", "");
            call.query = parseQuery(exchange.getRequestURI().getRawQuery());
            call.headers = exchange.getRequestHeaders();
            call.body = exchange.getRequestBody().readAllBytes();
            synchronized (store) {
                reply = route(call);
            }
        } catch (Fault f) {
            JsonObject error = new JsonObject();
            error.addProperty("type", f.status == 401 ? 2 : 1);
            error.addProperty("referenceCode", f.referenceCode);
            error.addProperty("referenceSoftwareGuid", f.softwareGuid);
            error.addProperty("returnValue", f.getMessage());
            reply = Reply.text(f.status, gson.toJson(error), "application/json; charset=utf-8");
            if (store.clearCache)
                reply.headers.put("ClearCache", "true");
        } catch (RuntimeException e) {
            reply = Reply.text(500, "stand-in server fault: " + e, "text/plain; charset=utf-8");
        }
        Headers headers = exchange.getResponseHeaders();
        headers.set("Content-Type", reply.contentType);
        for (Map.Entry<String, String> header : reply.headers.entrySet())
            headers.set(header.getKey(), header.getValue());
        if (store.remoteWipe)
            headers.set("remote-wipe", "true");
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        if (reply.body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply.body);
            }
        }
        exchange.close();
    }

    private Reply route(Call call) {
        // Open: sign-in, the update site, the help page and static scripts
        if (call.is("/mobile/authentication/Login"))
            return login(call);
        if (call.is(UPDATE_PATH))
            return json(versions(call));
        if (call.path.equals(HELP_PATH) || call.path.equals(HELP_PATH.substring(0, HELP_PATH.length() - 1)))
            return Reply.text(200, "<html><body><h1>BPMS help</h1><p>Tasks, processes and forms.</p></body></html>",
                    "text/html; charset=utf-8");
        if (call.is("/kernel/core/staticfile/GetCKEditor"))
            return Reply.text(200, "window.CKEDITOR = window.CKEDITOR || {};", "application/javascript");

        call.userName = sessionUser(call.headers);
        if (call.userName == null)
            throw new Fault(401, 0, KERNEL_GUID, "not signed in");

        if (store.timingOut) {
            store.timedOutRequests++;
            throw new Fault(408, 0, KERNEL_GUID, "the request timed out");
        }
        Reply reply = authenticated(call);
        reply.headers.put("CacheTime", store.cacheTime);
        return reply;
    }

    private Reply authenticated(Call call) {
        // Kernel
        if (call.is("/mobile/Validator/ValidateCachedData"))
            return json(validateCachedData(call));
        if (call.is("/mobile/authentication/ClearSessionAbandonFlag")) {
            store.clearCache = false;
            store.sessionAbandonClears++;
            return json(new JsonPrimitive(true));
        }
        if (call.is("/mobile/Configuration/GetConfiguration"))
            return json(configuration());
        if (call.is("/mobile/Configuration/ReConfiguration")) {
            store.reConfigurations++;
            for (String section : new ArrayList<>(store.headers.keySet()))
                store.touch(section);
            return json(new JsonPrimitive(true));
        }
        if (call.is("/mobile/Subscription/RegisterTrial"))
            throw new Fault(403, 0, KERNEL_GUID, "trial registration is not offered");
        if (call.is("/mobile/Subscription/RequestStandardVersion")) {
            store.standardVersionRequests++;
            return json(new JsonPrimitive(true));
        }

        // BPMS tasks
        if (call.is("/Task/Task/MyTasks"))
            return json(tasks(call.json(), true));
        if (call.is("/Task/Task/AllTasks"))
            return json(tasks(call.json(), false));
        if (call.is("/Task/Task/Detail"))
            return json(detail(call.json()));
        if (call.is("/Task/Task/SetStar"))
            return json(setStar(call.json()));
        if (call.is("/Task/Task/AllStaff"))
            return json(allStaff(call.json()));
        if (call.is("/Task/Task/Assign"))
            return json(assign(call.json()));
        if (call.is("/Task/Task/UnAssign"))
            return json(unAssign(call.json()));
        if (call.is("/Task/Task/Save"))
            return json(save(call.json()));
        if (call.is("/Task/Task/Complete"))
            return json(complete(call.json()));

        // BPMS processes
        if (call.is("/Process/Process/AllReleased"))
            return json(allReleased(call.json()));
        if (call.is("/Process/Process/AllStarters"))
            return json(allStarters(call.json()));
        if (call.is("/Process/Process/Validate"))
            return json(validate(call.json()));
        if (call.is("/Process/Process/Execute"))
            return json(execute(call.json()));

        // Forms (common)
        if (call.is("/DynamicDataModel/Layout/GetValueByPrimaryKey"))
            return json(form(call.json()));
        if (call.is("/DynamicDataModel/DataModel/SearchByKeyword"))
            return json(searchRows(call.json()));
        if (call.is("/DynamicDataModel/DataModel/GetDataForSearch"))
            return json(dataForSearch(call.json()));
        if (call.is("/DynamicDataModel/DistributedFile/Save"))
            return json(new JsonPrimitive(saveDistributedFile(call.json())));
        if (call.is("/DynamicDataModel/DistributedFile/GetFileTokenToDownload"))
            return json(new JsonPrimitive(fileToken(call.json())));
        if (call.is("/staff/Staff/SearchByKeyword"))
            return json(searchStaff(call.json()));
        if (call.is("/ddm/staff/getAccessibleStaffs"))
            return json(accessibleStaffs());
        if (call.is("/File/SmartFile/SetSmartHtmlContent"))
            return json(new JsonPrimitive(setSmartContent(call)));
        if (call.is("/signature/Signature/GetSignatures"))
            return json(cached("Signatures", store.signatures));

        // Files
        if (call.is("/file/upload/beginChunkUpload"))
            return json(new JsonPrimitive(beginChunkUpload()));
        if (call.is("/file/upload/upload"))
            return upload(call);
        if (call.is("/file/download/downloadPdfFile"))
            return downloadPdf(call);
        if (call.is("/file/download/downloadByToken"))
            return downloadByToken(call);
        if (call.is("/file/download/download"))
            return download(call);

        throw fault(404, "no endpoint " + call.method + " " + call.path);
    }

    private Reply json(Object value) {
        return Reply.text(200, gson.toJson(value instanceof JsonElement ? value : gson.toJsonTree(value)),
                "application/json; charset=utf-8");
    }

    // ---- sessions ----

    private Reply login(Call call) {
        JsonObject body = call.json();
        String cookie = store.login(string(body, "UserName"), string(body, "Password"));
        if (cookie == null)
            throw new Fault(401, 0, KERNEL_GUID, "wrong user name or password");
        Reply reply = json(new JsonPrimitive(true));
        reply.headers.put("Set-Cookie", cookie + "; path=/; HttpOnly");
        return reply;
    }

    private String sessionUser(Headers headers) {
        List<String> cookies = headers.get("Cookie");
        if (cookies == null)
            return null;
        for (String header : cookies) {
            for (String cookie : header.split(";")) {
                String[] pair = cookie.trim().split("=", 2);
                if (pair.length == 2 && pair[0].equals(SESSION_COOKIE) && store.sessions.containsKey(pair[1]))
                    return store.sessions.get(pair[1]);
            }
        }
        return null;
    }

    // ---- cache and configuration ----

    private JsonArray validateCachedData(Call call) {
        JsonArray stale = new JsonArray();
        JsonElement body = JsonParser.parseString(call.text().isEmpty() ? "[]" : call.text());
        if (!body.isJsonArray())
            throw fault(400, "a JSON array of cache headers was expected");
        for (JsonElement header : body.getAsJsonArray()) {
            // A header is its identifier, or an object holding one
            String identifier = header.isJsonPrimitive() ? header.getAsString()
                    : header.isJsonObject() && header.getAsJsonObject().has("Identifier")
                    ? header.getAsJsonObject().get("Identifier").getAsString() : null;
            if (identifier != null && !store.headers.containsValue(identifier))
                stale.add(identifier);
        }
        return stale;
    }

    private JsonObject configuration() {
        JsonObject model = new JsonObject();
        model.add("Staffs", cached("Staffs", gson.toJsonTree(store.staffs)));
        for (Map.Entry<String, JsonArray> section : store.sections.entrySet())
            model.add(section.getKey(), cached(section.getKey(), section.getValue()));
        return model;
    }

    private JsonObject cached(String section, JsonElement data) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("Header", store.headers.get(section));
        // The staff list decides what the user sees, so its header is checked on every use
        envelope.addProperty("FrequentlyCheck", section.equals("Staffs") || section.equals("MobileCommands"));
        envelope.add("Data", data);
        return envelope;
    }

    // ---- tasks ----

    private List<String> staffIds(String staffId) {
        List<String> ids = new ArrayList<>();
        if (staffId != null && !staffId.isEmpty()) {
            if (store.staff(staffId) == null)
                throw fault(400, "unknown staff " + staffId);
            ids.add(staffId);
        } else {
            for (StandInStore.Staff staff : store.staffs)
                ids.add(staff.encId);
        }
        return ids;
    }

    private JsonArray tasks(JsonObject request, boolean mine) {
        List<String> staffs = staffIds(string(request, "StaffID"));
        String name = string(request, "Name");
        boolean favorite = request.has("Favorite") && request.get("Favorite").getAsBoolean();

        List<StandInStore.Task> found = new ArrayList<>();
        for (StandInStore.Task task : store.tasks) {
            if (task.Completed)
                continue;
            boolean inList = mine ? task.StaffID != null && staffs.contains(task.StaffID)
                    : task.StaffID == null && (task.Candidates.isEmpty() || intersects(task.Candidates, staffs));
            if (!inList)
                continue;
            if (name != null && !name.isEmpty() && !contains(task.Name, name) && !contains(task.Process, name))
                continue;
            if (favorite && !task.Star)
                continue;
            found.add(task);
        }
        // Newest first, so the app's day headers come in order
        found.sort((a, b) -> String.valueOf(b.TaskCreatedOn).compareTo(String.valueOf(a.TaskCreatedOn)));

        JsonArray page = new JsonArray();
        for (StandInStore.Task task : page(found, request))
            page.add(wire(task));
        return page;
    }

    private JsonObject detail(JsonObject request) {
        StandInStore.Task task = requireTask(string(request, "Id"));
        task.Viewed = true;
        return wire(task);
    }

    private JsonObject setStar(JsonObject request) {
        StandInStore.Task task = requireTask(string(request, "Id"));
        task.Star = request.has("Star") && request.get("Star").getAsBoolean();
        JsonObject response = new JsonObject();
        response.addProperty("Star", task.Star);
        return response;
    }

    /**
     * The user's staffs that may act on the task, chosen from when completing or assigning with no
     * staff chosen: for a taken task the one holding it (none when another holds it), for a task
     * in the pool those that may take it.
     */
    private JsonArray allStaff(JsonObject request) {
        StandInStore.Task task = requireTask(string(request, "Id"));
        JsonArray staffs = new JsonArray();
        for (StandInStore.Staff staff : store.staffs) {
            if (task.StaffID != null ? !task.StaffID.equals(staff.encId)
                    : !task.Candidates.isEmpty() && !task.Candidates.contains(staff.encId))
                continue;
            JsonObject json = new JsonObject();
            json.addProperty("Id", staff.encId);
            json.addProperty("FullTitle", staff.title);
            json.addProperty("DefaultStaff", staff.isDefaultStaff);
            staffs.add(json);
        }
        return staffs;
    }

    private JsonPrimitive assign(JsonObject request) {
        StandInStore.Task task = requireOpenTask(string(request, "Id"));
        String staffId = string(request, "StaffID");
        if (task.StaffID != null)
            throw fault(409, "the task is already assigned");
        if (staffId == null || store.staff(staffId) == null)
            throw fault(400, "unknown staff " + staffId);
        if (!task.Candidates.isEmpty() && !task.Candidates.contains(staffId))
            throw fault(403, "the staff may not take this task");
        task.StaffID = staffId;
        task.Assigned = true;
        task.CanUnAssign = true;
        task.LastIntractorStaffFullName = store.staff(staffId).title;
        return new JsonPrimitive(true);
    }

    private JsonPrimitive unAssign(JsonObject request) {
        StandInStore.Task task = requireOpenTask(string(request, "Id"));
        String description = string(request, "Description");
        if (task.StaffID == null || !task.CanUnAssign)
            throw fault(409, "the task cannot be given back");
        if (description == null || description.trim().isEmpty())
            throw fault(400, "a description is required");
        task.StaffID = null;
        task.Assigned = false;
        task.CanUnAssign = false;
        task.UnAssignDescription = description;
        return new JsonPrimitive(true);
    }

    private JsonPrimitive save(JsonObject request) {
        StandInStore.Task task = requireOpenTask(string(request, "Id"));
        saveValues(request.get("SaveLayoutValueChanges"), task.DDM2BusinessKey);
        return new JsonPrimitive(true);
    }

    /**
     * Saves the form, ends the task of the completing staff (StaffID, the one holding it) and hands
     * the process's next step on: its only candidate takes it, several or none leave it in the
     * pool of its candidates; after the last step the instance ends.
     */
    private JsonPrimitive complete(JsonObject request) {
        StandInStore.Task task = requireOpenTask(string(request, "Id"));
        if (task.StaffID == null)
            throw fault(409, "take the task before completing it");
        if (!task.StaffID.equals(string(request, "StaffID")))
            throw fault(403, "the staff does not hold the task");
        String businessKey = string(request, "BusinessKey");
        saveValues(request.get("SaveLayoutValueChanges"), businessKey != null ? businessKey : task.DDM2BusinessKey);

        StandInStore.Step next = step(task.ProcessKey, task.Step + 1);
        task.Completed = true;
        task.Active = false;
        StandInStore.Instance instance = store.instance(task.InstanceId);
        if (next == null) {
            if (instance != null)
                instance.Ended = true;
            return new JsonPrimitive(true);
        }
        StandInStore.Task created = newTask(store.process(task.ProcessKey), instance, task.Step + 1,
                next.Candidates.size() == 1 ? next.Candidates.get(0) : null);
        created.LastIntractorStaffFullName = store.staff(task.StaffID) != null ? store.staff(task.StaffID).title : null;
        return new JsonPrimitive(true);
    }

    private StandInStore.Task requireTask(String id) {
        StandInStore.Task task = id != null ? store.task(id) : null;
        if (task == null)
            throw fault(404, "no task " + id);
        return task;
    }

    private StandInStore.Task requireOpenTask(String id) {
        StandInStore.Task task = requireTask(id);
        if (task.Completed)
            throw fault(409, "the task is already completed");
        return task;
    }

    private StandInStore.Step step(String processKey, int index) {
        StandInStore.Process process = processKey != null ? store.process(processKey) : null;
        return process != null && index < process.Steps.size() ? process.Steps.get(index) : null;
    }

    /**
     * The task of a step; staffId null puts it in the pool of the step's candidates.
     */
    private StandInStore.Task newTask(StandInStore.Process process, StandInStore.Instance instance, int index,
                                      String staffId) {
        StandInStore.Step step = process.Steps.get(index);
        StandInStore.Task task = new StandInStore.Task();
        task.Id = StandInStore.newId();
        task.InstanceId = instance.Id;
        task.Name = step.Name;
        task.Description = process.Description;
        task.Process = process.Name;
        task.PriorityTitle = step.PriorityTitle;
        task.PriorityColor = step.PriorityColor;
        task.TaskCreatedOn = StandInStore.now();
        task.FormGuid = step.FormGuid;
        task.EntityGuid = process.EntityGuid;
        task.DDM2BusinessKey = instance.BusinessKey;
        task.OwnerId = instance.StarterStaffId;
        task.ProcessStartDate = instance.StartDate;
        StandInStore.Staff starter = store.staff(instance.StarterStaffId);
        task.StarterStaffFullName = starter != null ? starter.title : store.personTitle(instance.StarterStaffId);
        task.ProcessKey = process.ProcessKey;
        task.Step = index;
        task.Candidates = new ArrayList<>(step.Candidates);
        task.StaffID = staffId;
        task.Assigned = staffId != null;
        task.CanUnAssign = staffId != null;
        instance.Step = index;
        store.tasks.add(task);
        return task;
    }

    private JsonObject wire(StandInStore.Task task) {
        JsonObject json = gson.toJsonTree(task).getAsJsonObject();
        for (String field : StandInStore.TASK_BOOKKEEPING)
            json.remove(field);
        Date deadline = StandInStore.parseDate(task.DeadlineDate);
        // 0 no deadline, 1 passed, 2 not passed yet
        json.addProperty("Deadline", deadline == null ? 0 : deadline.before(new Date()) ? 1 : 2);
        return json;
    }

    // ---- processes ----

    private JsonArray allReleased(JsonObject request) {
        List<String> staffs = staffIds(string(request, "StaffID"));
        String name = string(request, "Name");
        List<StandInStore.Process> found = new ArrayList<>();
        for (StandInStore.Process process : store.processes) {
            if (!process.Starters.isEmpty() && !intersects(process.Starters, staffs))
                continue;
            if (name != null && !name.isEmpty() && !contains(process.Name, name))
                continue;
            found.add(process);
        }
        JsonArray page = new JsonArray();
        for (StandInStore.Process process : page(found, request)) {
            JsonObject json = new JsonObject();
            json.addProperty("Name", process.Name);
            json.addProperty("Group", process.Group);
            json.addProperty("Description", process.Description);
            json.addProperty("Id", process.Id);
            json.addProperty("ProcessKey", process.ProcessKey);
            page.add(json);
        }
        return page;
    }

    private JsonArray allStarters(JsonObject request) {
        StandInStore.Process process = requireProcess(string(request, "ProcessKey"));
        JsonArray starters = new JsonArray();
        for (StandInStore.Staff staff : store.staffs) {
            if (!process.Starters.isEmpty() && !process.Starters.contains(staff.encId))
                continue;
            JsonObject json = new JsonObject();
            json.addProperty("Id", staff.encId);
            json.addProperty("FullTitle", staff.title);
            json.addProperty("DefaultStaff", staff.isDefaultStaff);
            starters.add(json);
        }
        return starters;
    }

    /**
     * 0 may start, 1 the running instances reached the limit, 2 the released version is out of
     * date. A process started by form gets a fresh business key for its start form.
     */
    private JsonObject validate(JsonObject request) {
        StandInStore.Process process = requireProcess(string(request, "ProcessKey"));
        requireStarter(process, string(request, "StaffID"));
        int status = 0;
        if (process.OutOfDate)
            status = 2;
        else if (process.MaxInstances > 0 && running(process) >= process.MaxInstances)
            status = 1;
        JsonObject response = new JsonObject();
        response.addProperty("StartByForm", process.StartByForm);
        response.addProperty("ProcessValidationStatus", status);
        if (process.StartByForm) {
            JsonObject form = new JsonObject();
            form.addProperty("FormGuid", process.FormGuid);
            form.addProperty("EntityGuid", process.EntityGuid);
            form.addProperty("StartEventId", process.StartEventId);
            form.addProperty("LayoutKey", process.FormGuid);
            form.add("BusinessKey", JsonNull.INSTANCE);
            form.addProperty("DDM2BusinessKey", StandInStore.newId());
            response.add("StartForm", form);
        } else {
            response.add("StartForm", JsonNull.INSTANCE);
        }
        return response;
    }

    /**
     * Starts an instance: saves the start form's values and creates the first step's task for
     * the starting staff.
     */
    private JsonPrimitive execute(JsonObject request) {
        StandInStore.Process process = requireProcess(string(request, "ProcessKey"));
        String staffId = string(request, "StaffID");
        requireStarter(process, staffId);
        if (process.OutOfDate)
            throw fault(409, "the released version is out of date");
        if (process.MaxInstances > 0 && running(process) >= process.MaxInstances)
            throw fault(409, "the process reached its limit of running instances");
        if (process.Steps.isEmpty())
            throw fault(500, "the process has no steps");

        StandInStore.Instance instance = new StandInStore.Instance();
        instance.Id = StandInStore.newId();
        instance.ProcessKey = process.ProcessKey;
        String businessKey = string(request, "BusinessKey");
        instance.BusinessKey = businessKey != null ? businessKey : StandInStore.newId();
        instance.StarterStaffId = staffId != null ? staffId : store.staffs.get(0).encId;
        instance.StartDate = StandInStore.now();
        store.instances.add(instance);
        saveValues(request.get("SaveLayoutValueChanges"), instance.BusinessKey);
        newTask(process, instance, 0, instance.StarterStaffId);
        return new JsonPrimitive(instance.Id);
    }

    private StandInStore.Process requireProcess(String processKey) {
        StandInStore.Process process = processKey != null ? store.process(processKey) : null;
        if (process == null)
            throw fault(404, "no process " + processKey);
        return process;
    }

    private void requireStarter(StandInStore.Process process, String staffId) {
        if (staffId == null)
            return;
        if (store.staff(staffId) == null)
            throw fault(400, "unknown staff " + staffId);
        if (!process.Starters.isEmpty() && !process.Starters.contains(staffId))
            throw fault(403, "the staff may not start this process");
    }

    private int running(StandInStore.Process process) {
        int count = 0;
        for (StandInStore.Instance instance : store.instances)
            if (process.ProcessKey.equals(instance.ProcessKey) && !instance.Ended)
                count++;
        return count;
    }

    // ---- forms ----

    /**
     * The layout, its sub-layouts, the layouts their rows are defined in and every data model they
     * use, with the saved row of the primary key (null when nothing was saved under it).
     */
    private JsonObject form(JsonObject request) {
        String layoutGuid = string(request, "LayoutGuid");
        JsonObject layout = layoutGuid != null ? store.layouts.get(layoutGuid) : null;
        if (layout == null)
            throw fault(404, "no layout " + layoutGuid);

        Set<String> layoutGuids = new HashSet<>();
        JsonArray layouts = new JsonArray();
        collectLayouts(layout, layoutGuids, layouts);

        Set<String> modelGuids = new HashSet<>();
        JsonArray models = new JsonArray();
        for (JsonElement l : layouts)
            collectModel(string(l.getAsJsonObject(), "DataModelGuid"), modelGuids, models);

        JsonObject response = new JsonObject();
        response.add("DataModels", models);
        response.add("Layouts", layouts);
        JsonObject row = store.row(string(layout, "DataModelGuid"), string(request, "PrimaryKey"));
        response.add("Row", row != null ? row.deepCopy() : JsonNull.INSTANCE);
        return response;
    }

    private void collectLayouts(JsonObject layout, Set<String> seen, JsonArray out) {
        if (!seen.add(string(layout, "Guid")))
            return;
        out.add(layout);
        // A grid's rows open in the layout it defines them with (GridLayoutItemView.createRow)
        String define = string(layout, "DefineLayoutGuid");
        if (define != null && store.layouts.containsKey(define))
            collectLayouts(store.layouts.get(define), seen, out);
        if (!layout.has("Items"))
            return;
        for (JsonElement item : layout.getAsJsonArray("Items")) {
            String sub = string(item.getAsJsonObject(), "SubLayoutGuid");
            if (sub != null && store.layouts.containsKey(sub))
                collectLayouts(store.layouts.get(sub), seen, out);
        }
    }

    private void collectModel(String guid, Set<String> seen, JsonArray out) {
        JsonObject model = guid != null ? store.dataModels.get(guid) : null;
        if (model == null || !seen.add(guid))
            return;
        out.add(model);
        if (!model.has("Relations"))
            return;
        for (JsonElement relation : model.getAsJsonArray("Relations"))
            collectModel(string(relation.getAsJsonObject(), "ReferenceDataModelGuid"), seen, out);
    }

    /**
     * Applies a SaveValueModel: rows added (1) or modified (2) are kept under their primary key,
     * deleted (3, 4) are dropped, unchanged (5) are left. A new row of the form itself takes the
     * business key the caller gives.
     */
    private void saveValues(JsonElement changes, String businessKey) {
        if (changes == null || !changes.isJsonObject())
            return;
        JsonObject model = changes.getAsJsonObject();
        JsonObject layout = store.layouts.get(string(model, "LayoutGuid"));
        if (layout == null)
            throw fault(404, "no layout " + string(model, "LayoutGuid"));
        String dataModelGuid = string(layout, "DataModelGuid");
        Map<String, JsonObject> saved = store.rows.computeIfAbsent(dataModelGuid, k -> new LinkedHashMap<>());
        if (!model.has("Rows") || model.get("Rows").isJsonNull())
            return;
        for (JsonElement element : model.getAsJsonArray("Rows")) {
            JsonObject row = element.getAsJsonObject().deepCopy();
            String key = string(row, "PrimaryKey");
            if (key == null || key.isEmpty())
                key = businessKey != null ? businessKey : StandInStore.newId();
            row.addProperty("PrimaryKey", key);
            int state = row.has("State") ? row.get("State").getAsInt() : 5;
            if (state == 3 || state == 4) {
                saved.remove(key);
            } else if (state == 1 || !saved.containsKey(key)) {
                row.addProperty("State", 5);
                saved.put(key, row);
            } else if (state == 2) {
                merge(saved.get(key), row);
            }
        }
    }

    private static void merge(JsonObject saved, JsonObject changed) {
        if (!changed.has("KeyValues") || changed.get("KeyValues").isJsonNull())
            return;
        JsonArray values = saved.has("KeyValues") ? saved.getAsJsonArray("KeyValues") : new JsonArray();
        for (JsonElement kv : changed.getAsJsonArray("KeyValues")) {
            String key = string(kv.getAsJsonObject(), "Key");
            for (int i = values.size() - 1; i >= 0; i--)
                if (key != null && key.equals(string(values.get(i).getAsJsonObject(), "Key")))
                    values.remove(i);
            values.add(kv);
        }
        saved.add("KeyValues", values);
    }

    private JsonArray searchRows(JsonObject request) {
        String dataModelGuid = string(request, "DataModelGuid");
        String keyword = string(request, "Keyword");
        int max = request.has("MaxCount") && !request.get("MaxCount").isJsonNull()
                ? request.get("MaxCount").getAsInt() : Integer.MAX_VALUE;
        Set<String> columns = new HashSet<>();
        if (request.has("ColumnGuids") && request.get("ColumnGuids").isJsonArray())
            for (JsonElement column : request.getAsJsonArray("ColumnGuids"))
                columns.add(column.getAsString());

        JsonArray found = new JsonArray();
        Map<String, JsonObject> saved = store.rows.get(dataModelGuid);
        if (saved == null)
            return found;
        for (JsonObject row : saved.values()) {
            if (found.size() >= max)
                break;
            boolean match = keyword == null || keyword.isEmpty();
            if (!match && row.has("KeyValues")) {
                for (JsonElement kv : row.getAsJsonArray("KeyValues")) {
                    JsonObject pair = kv.getAsJsonObject();
                    JsonElement value = pair.get("Value");
                    if ((columns.isEmpty() || columns.contains(string(pair, "Key"))) && value != null
                            && value.isJsonPrimitive() && contains(value.getAsString(), keyword)) {
                        match = true;
                        break;
                    }
                }
            }
            if (match)
                found.add(row.deepCopy());
        }
        return found;
    }

    /**
     * The data model with those it refers to, and the search conditions each column type
     * allows (1..12).
     */
    private JsonObject dataForSearch(JsonObject request) {
        String guid = string(request, "Guid");
        if (guid == null || !store.dataModels.containsKey(guid))
            throw fault(404, "no data model " + guid);
        JsonArray models = new JsonArray();
        collectModel(guid, new HashSet<>(), models);
        JsonArray conditions = new JsonArray();
        // Conditions: 1 has value, 2 has no value, 3 equals, 4 not equals, 5 >=, 6 <=, 7 >, 8 <,
        // 9 contains, 10 not contains, 11 starts with, 12 ends with; for column data types
        // 1 string, 2 decimal, 3 integer, 4 boolean, 5 date-time, 6 big integer
        int[][] allowed = {
                {1, 2, 3, 4, 9, 10, 11, 12},
                {1, 2, 3, 4, 5, 6, 7, 8},
                {1, 2, 3, 4, 5, 6, 7, 8},
                {1, 2, 3, 4},
                {1, 2, 3, 4, 5, 6, 7, 8},
                {1, 2, 3, 4, 5, 6, 7, 8},
        };
        for (int type = 1; type <= allowed.length; type++) {
            JsonObject entry = new JsonObject();
            entry.addProperty("ColumnType", type);
            entry.add("ConditionsTypes", gson.toJsonTree(allowed[type - 1]));
            conditions.add(entry);
        }
        JsonObject response = new JsonObject();
        response.add("DataModel", models);
        response.add("ColumnsAndConditions", conditions);
        return response;
    }

    private String saveDistributedFile(JsonObject request) {
        String token = string(request, "FileToken");
        StandInStore.StoredFile upload = token != null ? store.uploads.remove(token) : null;
        if (upload == null)
            throw fault(404, "no uploaded file for token " + token);
        String name = string(request, "FileName");
        if (name != null && !name.isEmpty())
            upload.Name = name;
        upload.Id = StandInStore.newId();
        store.distributedFiles.put(upload.Id, upload);
        return upload.Id;
    }

    private String fileToken(JsonObject request) {
        String fileGuid = string(request, "FileGuid");
        if (fileGuid == null || !store.distributedFiles.containsKey(fileGuid))
            throw fault(404, "no file " + fileGuid);
        String token = UUID.randomUUID().toString();
        store.downloadTokens.put(token, fileGuid);
        return token;
    }

    private JsonArray searchStaff(JsonObject request) {
        String keyword = string(request, "Keyword");
        JsonArray found = new JsonArray();
        for (StandInStore.Person person : store.people) {
            if (keyword != null && !keyword.isEmpty() && !contains(person.FullTitle, keyword))
                continue;
            JsonObject json = new JsonObject();
            json.addProperty("Guid", person.Guid);
            json.addProperty("FullTitle", person.FullTitle);
            found.add(json);
        }
        return found;
    }

    private JsonArray accessibleStaffs() {
        JsonArray found = new JsonArray();
        for (StandInStore.Person person : store.people) {
            JsonObject json = new JsonObject();
            json.addProperty("Id", person.Guid);
            json.addProperty("Title", person.FullTitle);
            JsonObject metadata = new JsonObject();
            metadata.addProperty("Guid", person.Guid);
            json.add("Metadata", metadata);
            found.add(json);
        }
        return found;
    }

    private boolean setSmartContent(Call call) {
        String encFileId = call.query.get("encFileID");
        if (encFileId == null || !store.files.containsKey(encFileId))
            throw fault(404, "no file " + encFileId);
        JsonElement body = JsonParser.parseString(call.text());
        store.smartContents.put(encFileId, body.isJsonPrimitive() ? body.getAsString() : body.toString());
        return true;
    }

    // ---- files ----

    private String beginChunkUpload() {
        String randomFileName = UUID.randomUUID().toString().replace("-", "");
        store.chunks.put(randomFileName, new ByteArrayOutputStream());
        return randomFileName;
    }

    /**
     * With a ChunkDetails header: one part of a chunked upload (206 until the last part, then 200
     * with the URL-encoded token). Without: every part is a whole file (200 with the token of the
     * first; the others are kept under their own tokens, listed comma-separated).
     */
    private Reply upload(Call call) {
        String contentType = call.headers.getFirst("Content-Type");
        List<Part> parts = multipart(call.body, contentType);
        if (parts.isEmpty())
            throw fault(400, "no file part");
        String details = call.headers.getFirst("ChunkDetails");
        if (details != null) {
            JsonObject chunk = JsonParser.parseString(details).getAsJsonObject();
            String randomFileName = string(chunk, "RandomFileName");
            ByteArrayOutputStream bytes = randomFileName != null ? store.chunks.get(randomFileName) : null;
            if (bytes == null)
                throw fault(400, "begin the upload first");
            bytes.write(parts.get(0).bytes, 0, parts.get(0).bytes.length);
            if (!chunk.has("IsLastChunk") || !chunk.get("IsLastChunk").getAsBoolean())
                return Reply.text(206, "", "text/plain; charset=utf-8");
            store.chunks.remove(randomFileName);
            String name = string(chunk, "RealFileName");
            return Reply.text(200, encode(keep(name != null ? name : parts.get(0).fileName, bytes.toByteArray())),
                    "text/plain; charset=utf-8");
        }
        List<String> tokens = new ArrayList<>();
        for (Part part : parts)
            tokens.add(keep(part.fileName, part.bytes));
        return Reply.text(200, encode(String.join(",", tokens)), "text/plain; charset=utf-8");
    }

    private String keep(String name, byte[] bytes) {
        StandInStore.StoredFile file = new StandInStore.StoredFile();
        file.Name = name;
        file.ContentType = "application/octet-stream";
        file.Bytes = bytes;
        String token = UUID.randomUUID().toString();
        store.uploads.put(token, file);
        return token;
    }

    static final class Part {
        String fileName;
        byte[] bytes;
    }

    /**
     * Reads multipart parts; part headers may end in CRLF or in bare LF (the app writes both).
     */
    static List<Part> multipart(byte[] body, String contentType) {
        List<Part> parts = new ArrayList<>();
        if (contentType == null || !contentType.contains("boundary="))
            return parts;
        String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).trim();
        if (boundary.startsWith("\""))
            boundary = boundary.substring(1, boundary.indexOf('"', 1));
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length;
            if (headersStart + 1 < body.length && body[headersStart] == '-' && body[headersStart + 1] == '-')
                break;
            int headersEnd = indexOf(body, "\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            int skip = 3;
            int lf = indexOf(body, "\n\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            if (headersEnd < 0 || (lf >= 0 && lf < headersEnd)) {
                headersEnd = lf;
                skip = 2;
            }
            if (headersEnd < 0)
                break;
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            int dataStart = headersEnd + skip;
            int next = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), dataStart);
            if (next < 0)
                break;
            Part part = new Part();
            part.bytes = java.util.Arrays.copyOfRange(body, dataStart, next);
            int name = headers.indexOf("filename=\"");
            if (name >= 0) {
                String raw = headers.substring(name + 10, headers.indexOf('"', name + 10));
                try {
                    part.fileName = URLDecoder.decode(raw, "UTF-8");
                } catch (Exception e) {
                    part.fileName = raw;
                }
            }
            parts.add(part);
            start = next + 2;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++)
                if (data[i + j] != pattern[j])
                    continue outer;
            return i;
        }
        return -1;
    }

    private Reply download(Call call) {
        StandInStore.StoredFile file = requireFile(call.query.get("encFileID"));
        return fileReply(file.Name, file.ContentType, file.Bytes);
    }

    /**
     * Body files come as PDF: a one-page document carrying the file's name and text.
     */
    private Reply downloadPdf(Call call) {
        StandInStore.StoredFile file = requireFile(call.query.get("encFileID"));
        String name = file.Name.contains(".") ? file.Name.substring(0, file.Name.lastIndexOf('.')) : file.Name;
        return fileReply(name + ".pdf", "application/pdf",
                pdf(file.Name, new String(file.Bytes, StandardCharsets.UTF_8)));
    }

    private Reply downloadByToken(Call call) {
        String token = call.query.get("token");
        String fileGuid = token != null ? store.downloadTokens.remove(token) : null;
        if (fileGuid == null)
            throw fault(404, "the download token is not valid");
        StandInStore.StoredFile file = store.distributedFiles.get(fileGuid);
        String name = call.query.get("fileName");
        return fileReply(name != null ? name : file.Name, file.ContentType, file.Bytes);
    }

    private StandInStore.StoredFile requireFile(String encFileId) {
        StandInStore.StoredFile file = encFileId != null ? store.files.get(encFileId) : null;
        if (file == null)
            throw fault(404, "no file " + encFileId);
        return file;
    }

    private static Reply fileReply(String name, String contentType, byte[] bytes) {
        Reply reply = new Reply(200, bytes, contentType);
        reply.headers.put("Content-Disposition", "attachment; filename=\"" + encode(name) + "\"");
        return reply;
    }

    /**
     * A minimal PDF 1.4 of one A4 page with the lines in Helvetica (ASCII only; others become '?').
     */
    static byte[] pdf(String title, String text) {
        StringBuilder content = new StringBuilder("BT /F1 12 Tf 56 780 Td 16 TL\n");
        List<String> lines = new ArrayList<>();
        lines.add(title);
        for (String line : text.split("\n"))
            lines.add(line);
        for (String line : lines) {
            StringBuilder ascii = new StringBuilder();
            for (char c : line.toCharArray())
                ascii.append(c >= 32 && c < 127 ? c : '?');
            content.append('(').append(ascii.toString().replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)"))
                    .append(") Tj T*\n");
        }
        content.append("ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
        };
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets)
            pdf.append(String.format(Locale.US, "%010d 00000 n \n", offset));
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    // ---- app update site ----

    /**
     * Every release of the asking app, newest first, the download providers, and whether a newer
     * release than the caller's is mandatory. Other apps have no releases here.
     */
    private JsonObject versions(Call call) {
        store.updateChecks++;
        int current;
        try {
            current = Integer.parseInt(call.query.getOrDefault("CurrentVersionNumber", "0").trim());
        } catch (NumberFormatException e) {
            throw fault(400, "CurrentVersionNumber is not a number");
        }
        boolean known = String.valueOf(store.updateApplicationIdentifier).equals(call.query.get("ApplicationIdentifier"));
        List<StandInStore.Release> releases = known ? new ArrayList<>(store.releases) : new ArrayList<>();
        releases.sort((a, b) -> Integer.compare(b.VersionNumber, a.VersionNumber));
        boolean mandatory = false;
        JsonArray list = new JsonArray();
        for (StandInStore.Release release : releases) {
            mandatory |= release.Mandatory && release.VersionNumber > current;
            JsonObject json = gson.toJsonTree(release).getAsJsonObject();
            json.remove("Mandatory");
            list.add(json);
        }
        JsonObject response = new JsonObject();
        response.addProperty("Mandatory", mandatory);
        response.add("Releases", list);
        // Download links of the seed are relative to this server
        response.add("Downloads", known ? JsonParser.parseString(gson.toJson(store.downloads).replace("{server}", url()))
                : new JsonArray());
        return response;
    }

    // ---- helpers ----

    private static <T> List<T> page(List<T> items, JsonObject request) {
        int index = request.has("PageIndex") ? Math.max(request.get("PageIndex").getAsInt(), 1) : 1;
        int size = request.has("PageSize") && request.get("PageSize").getAsInt() > 0
                ? request.get("PageSize").getAsInt() : PAGE_SIZE;
        int from = (index - 1) * size;
        return from >= items.size() ? new ArrayList<>() : items.subList(from, Math.min(from + size, items.size()));
    }

    static String string(JsonObject json, String name) {
        JsonElement value = json.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static boolean contains(String text, String part) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(part.toLowerCase(Locale.ROOT).trim());
    }

    private static boolean intersects(List<String> a, List<String> b) {
        for (String item : a)
            if (b.contains(item))
                return true;
        return false;
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8").replace("+", "%20");
        } catch (Exception e) {
            return text;
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new LinkedHashMap<>();
        if (rawQuery == null)
            return query;
        for (String pair : rawQuery.split("&")) {
            String[] kv = pair.split("=", 2);
            try {
                query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            } catch (Exception e) {
                query.put(kv[0], kv.length > 1 ? kv[1] : "");
            }
        }
        return query;
    }
}
