/*
 * Backend stand-in (see Backend.java): the help part's endpoints: the member's support cases (list,
 * reasons, open a case, comments, mark read, cancel), their attachments, app feedback, and the
 * organisation's urgent-care options ("helpUrgentMedical" keyed by organisation id) and the
 * contextual help articles ("helpFaqs", each with the keys it answers as contentTags). Cases,
 * reasons and feedback live in the store ("helpCases" and "helpFeedback" keyed by the user's
 * e-mail, "helpCaseReasons"); case and comment forms arrive as multipart forms whose "json" part
 * holds the fields.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

final class HelpHandlers {

    private HelpHandlers() {
    }

    static void register(Backend b) {
        // Where to get care now (urgent-care options of the member's organisation), grouped by service type in the app.
        b.route("GET", "/px-client/find-care/medical-support", true, r -> {
            JsonObject all = b.store.getAsJsonObject("helpUrgentMedical");
            String org = AuthHandlers.str(r.user(), "orgID");
            return all.has(org) ? all.get(org).deepCopy() : new JsonArray();
        });

        // Contextual help: the help articles tagged with the key ("helpFaqs"), FAQs and glossary terms alike.
        b.route("GET", "/px-client/faq/contextual/{key}", true, r -> {
            JsonArray found = new JsonArray();
            for (JsonElement e : b.store.getAsJsonArray("helpFaqs")) {
                if (e.getAsJsonObject().getAsJsonArray("contentTags").contains(new com.google.gson.JsonPrimitive(r.vars.get("key")))) found.add(e.deepCopy());
            }
            JsonObject data = new JsonObject();
            data.add("search_articles", found);
            return data;
        });

        b.route("GET", "/px-client/advocate/cases/v2", true, r -> {
            JsonObject data = new JsonObject();
            data.add("caseList", cases(b, r.user()).deepCopy());
            return data;
        });

        b.route("GET", "/px-client/advocate/case-reasons/v2", true, r -> {
            JsonArray out = new JsonArray();
            for (JsonElement reason : b.store.getAsJsonArray("helpCaseReasons")) {
                JsonObject item = new JsonObject();
                item.add("reason", reason);
                out.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("caseReasons", out);
            return data;
        });

        // A new case of the signed-in member: reason and description from the form's json part. The
        // sign-in pages' support form sends it without a session: kept under "" (no e-mail).
        b.route("POST", "/px-client/advocate/cases/v2", false, r -> {
            JsonObject user = r.user == null ? null : r.user();
            JsonObject form = jsonPart(r);
            String reason = AuthHandlers.str(form, "reason");
            String description = AuthHandlers.str(form, "description");
            if (reason == null || reason.isBlank() || description == null || description.isBlank()) {
                throw new Backend.Failure(400, 400, "A case needs a reason and a description.");
            }
            JsonArray cases = cases(b, user);
            long now = System.currentTimeMillis();
            int number = 1000 + b.store.getAsJsonObject("helpCases").entrySet().stream().mapToInt(e -> e.getValue().getAsJsonArray().size()).sum() + 1;
            JsonObject c = new JsonObject();
            c.addProperty("id", "case-" + number);
            c.addProperty("caseNumber", String.valueOf(number));
            c.addProperty("contactId", user == null ? null : AuthHandlers.str(user, "contactId"));
            c.addProperty("subject", reason);
            c.addProperty("reason", reason);
            c.addProperty("description", description);
            c.addProperty("type", "Question");
            c.addProperty("origin", "Mobile");
            c.addProperty("createdDate", now);
            c.addProperty("lastUpdatedDate", now);
            c.addProperty("status", 1);
            c.addProperty("statusValue", "New");
            c.addProperty("caseCommentsCount", 0);
            c.addProperty("unreadCaseComment", false);
            c.add("caseComments", new JsonArray());
            c.add("caseAttachments", attachments(r, c));
            c.add("otherAttachments", new JsonArray());
            c.add("caseKnowledgeArticles", new JsonArray());
            cases.add(c);
            JsonObject data = new JsonObject();
            data.addProperty("caseNumber", c.get("caseNumber").getAsString());
            data.addProperty("ticketId", c.get("id").getAsString());
            data.addProperty("origin", "Mobile");
            data.addProperty("ticketCreateStatus", true);
            return data;
        });

        // Cancelling closes the member's case.
        b.route("DELETE", "/px-client/advocate/cases/v2", true, r -> {
            JsonObject c = find(b, r.user(), r.query.get("caseId"));
            c.addProperty("statusValue", "Closed");
            c.addProperty("status", 2);
            c.addProperty("lastUpdatedDate", System.currentTimeMillis());
            return "Case " + AuthHandlers.str(c, "caseNumber") + " is cancelled.";
        });

        b.route("POST", "/px-client/advocate/cases/read/v2", true, r -> {
            find(b, r.user(), r.str("caseId")).addProperty("unreadCaseComment", false);
            return null;
        });

        // A comment of the member on one of the member's open cases.
        b.route("POST", "/px-client/advocate/cases/comments/v2", true, r -> {
            JsonObject form = jsonPart(r);
            JsonObject c = find(b, r.user(), AuthHandlers.str(form, "caseId"));
            String body = AuthHandlers.str(form, "commentBody");
            if (body == null || body.isBlank()) throw new Backend.Failure(400, 400, "A comment needs a text.");
            if ("Closed".equals(AuthHandlers.str(c, "statusValue"))) throw new Backend.Failure(400, 400, "This case is closed.");
            JsonArray comments = c.getAsJsonArray("caseComments");
            JsonObject comment = new JsonObject();
            comment.addProperty("id", c.get("id").getAsString() + "-c" + (comments.size() + 1));
            comment.addProperty("createdByName", AuthHandlers.str(r.user(), "firstName") + " " + AuthHandlers.str(r.user(), "lastName"));
            comment.addProperty("createdById", AuthHandlers.str(r.user(), "contactId"));
            comment.addProperty("commentBody", body);
            comment.addProperty("createTime", System.currentTimeMillis());
            comment.addProperty("type", 0);
            comment.add("replyAttachments", attachments(r, c));
            comments.add(comment);
            c.addProperty("caseCommentsCount", comments.size());
            c.addProperty("lastUpdatedDate", System.currentTimeMillis());
            JsonObject data = new JsonObject();
            data.addProperty("replyId", comment.get("id").getAsString());
            data.addProperty("replyStatus", true);
            return data;
        });

        // Feedback: the rating and text, kept per member.
        b.route("POST", "/admin-core/misc/feedback", true, r -> {
            if (r.body == null || !r.body.isJsonObject()) throw new Backend.Failure(400, 400, "No feedback was sent.");
            JsonObject all = b.store.getAsJsonObject("helpFeedback");
            String email = AuthHandlers.str(r.user(), "email");
            if (!all.has(email)) all.add(email, new JsonArray());
            JsonObject entry = r.body.getAsJsonObject().deepCopy();
            entry.addProperty("receivedAt", System.currentTimeMillis());
            all.getAsJsonArray(email).add(entry);
            return "Thank you for your feedback.";
        });
    }

    /** The member's cases in the store (created empty on first use). */
    static JsonArray cases(Backend b, JsonObject user) {
        JsonObject all = b.store.getAsJsonObject("helpCases");
        String email = user == null ? "" : AuthHandlers.str(user, "email");
        if (!all.has(email)) all.add(email, new JsonArray());
        return all.getAsJsonArray(email);
    }

    private static JsonObject find(Backend b, JsonObject user, String caseId) {
        for (JsonElement e : cases(b, user)) {
            if (e.getAsJsonObject().get("id").getAsString().equals(caseId)) return e.getAsJsonObject();
        }
        throw new Backend.Failure(404, 404, "No such case.");
    }

    /** The "json" part of a multipart form (or a plain JSON body). */
    static JsonObject jsonPart(Backend.Request r) {
        if (r.body != null && r.body.isJsonObject()) return r.body.getAsJsonObject();
        for (String part : parts(r)) {
            if (part.contains("name=\"json\"")) return JsonParser.parseString(part.substring(part.indexOf("\r\n\r\n") + 4).trim()).getAsJsonObject();
        }
        throw new Backend.Failure(400, 400, "The form has no json part.");
    }

    /** The form's file parts, as attachments of the case (their names; the bytes are not kept). */
    private static JsonArray attachments(Backend.Request r, JsonObject c) {
        JsonArray out = new JsonArray();
        for (String part : parts(r)) {
            int at = part.indexOf("filename=\"");
            if (at < 0) continue;
            JsonObject a = new JsonObject();
            a.addProperty("id", c.get("id").getAsString() + "-a" + (out.size() + 1) + "-" + System.nanoTime() % 10000);
            a.addProperty("attachmentName", part.substring(at + 10, part.indexOf('"', at + 10)));
            a.addProperty("createTime", System.currentTimeMillis());
            a.addProperty("type", 3);
            out.add(a);
        }
        return out;
    }

    private static String[] parts(Backend.Request r) {
        String type = r.headers.getOrDefault("content-type", "");
        int at = type.indexOf("boundary=");
        return at < 0 || r.text == null ? new String[0] : r.text.split("--" + type.substring(at + 9));
    }
}
