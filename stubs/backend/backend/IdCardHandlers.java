package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Backend stand-in, part 05 (ID cards): the member id of a card, its photo (upload and the raw file),
 * and the digital card details and carrier consents of data-idcards.json joined to the stored cards.
 * Answers are computed from the signed-in user and the "idCards" of the store; writes change the
 * stored card, so the next read of /benefits/v2/idcards/{cardType} shows them.
 */
final class IdCardHandlers {

    private IdCardHandlers() {
    }

    static void register(Backend b) {
        // The cards of data-idcards.json ("idCardsOnFile") join the stored cards.
        if (b.store.has("idCardsOnFile")) b.store.getAsJsonArray("idCards").addAll(b.store.getAsJsonArray("idCardsOnFile"));
        // The digital card details on file ("idCardDigitalDetails" of data-idcards.json) go with their
        // stored cards, so that every read of a card carries them.
        if (b.store.has("idCardDigitalDetails")) {
            for (JsonElement e : b.store.getAsJsonArray("idCardDigitalDetails")) {
                JsonObject d = e.getAsJsonObject();
                for (JsonElement c : b.store.getAsJsonArray("idCards")) {
                    JsonObject card = c.getAsJsonObject();
                    if (AuthHandlers.str(d, "userId").equals(AuthHandlers.str(card, "userId")) && AuthHandlers.str(d, "cardType").equals(AuthHandlers.str(card, "cardType"))) {
                        card.add("digitalCardDetails", d.get("digitalCardDetails"));
                    }
                }
            }
        }
        // Each card says whether its holder is a dependent (the holder's userType).
        for (JsonElement c : b.store.getAsJsonArray("idCards")) {
            JsonObject card = c.getAsJsonObject();
            for (JsonElement u : b.store.getAsJsonArray("users")) {
                if (AuthHandlers.str(card, "userId").equals(AuthHandlers.str(u.getAsJsonObject(), "userId")) && !card.has("isDependent")) card.addProperty("isDependent", "dependent".equals(AuthHandlers.str(u.getAsJsonObject(), "userType")));
            }
        }
        // A carrier's consent to share a card ("idCardConsents" of data-idcards.json) joins the member's
        // carrier consents (ProfileHandlers' "carrierConsents") as the same object the card carries, so
        // the consent sent to /px-client/users/profile/carrier-consent shows on the next read of the card.
        if (b.store.has("idCardConsents")) {
            for (JsonElement e : b.store.getAsJsonArray("idCardConsents")) {
                JsonObject link = e.getAsJsonObject();
                JsonObject consents = b.store.getAsJsonObject("carrierConsents");
                if (!consents.has(AuthHandlers.str(link, "email"))) consents.add(AuthHandlers.str(link, "email"), new com.google.gson.JsonArray());
                consents.getAsJsonArray(AuthHandlers.str(link, "email")).add(link.get("consent"));
                for (JsonElement c : b.store.getAsJsonArray("idCards")) {
                    JsonObject card = c.getAsJsonObject();
                    if (AuthHandlers.str(link, "userId").equals(AuthHandlers.str(card, "userId")) && AuthHandlers.str(link, "cardType").equals(AuthHandlers.str(card, "cardType"))) {
                        card.add("consentDetails", link.get("consent"));
                    }
                }
            }
        }
        // A card's member id, added (action ADD) or changed (action UPDATE): the user's own card of the
        // plan type, or a dependent's when the request names the dependent's contact.
        b.route("POST", "/px-client/upload/idCard", true, r -> upload(b, r));
        // A stored photo's raw bytes, named by its file (fileUrl), for the user or a dependent only.
        b.route("POST", "/px-client/generic/file", true, r -> {
            for (JsonElement e : b.store.has("idCardPhotos") ? b.store.getAsJsonArray("idCardPhotos") : new com.google.gson.JsonArray()) {
                JsonObject photo = e.getAsJsonObject();
                if (!AuthHandlers.str(photo, "file").equals(r.str("fileUrl"))) continue;
                boolean own = AuthHandlers.str(photo, "userId").equals(AuthHandlers.str(r.user(), "userId"));
                for (JsonObject d : HomeHandlers.dependentsOf(b, r.user())) own |= AuthHandlers.str(photo, "userId").equals(AuthHandlers.str(d, "userId"));
                if (!own) throw new Backend.Failure(403, 403, "This file belongs to another account.");
                return java.util.Base64.getDecoder().decode(AuthHandlers.str(photo, "data"));
            }
            throw new Backend.Failure(404, 404, "No such file.");
        });
        b.route("PUT", "/benefits/v1/idcards/member-id", true, r -> {
            String memberId = r.str("memberId");
            if (memberId == null || memberId.trim().isEmpty()) throw new Backend.Failure(400, 400, "Enter a member ID.");
            JsonObject card = card(b, holder(b, r), r.str("planType"));
            boolean update = "UPDATE".equals(r.query.get("action"));
            if (update != card.has("memberId")) throw new Backend.Failure(409, 409, update ? "This card has no member ID yet." : "This card already has a member ID.");
            card.addProperty("memberId", memberId.trim());
            if (card.has("digitalCardDetails")) card.getAsJsonObject("digitalCardDetails").getAsJsonObject("cardInfo").addProperty("memberId", memberId.trim());
            JsonObject data = new JsonObject();
            data.addProperty("memberId", memberId.trim());
            return data;
        });
        // A digital card's activation (ActivateIdCardPresenter): the card of the plan type of the user or
        // of the dependent the request names is marked active; a second activation is refused.
        b.route("POST", "/benefits/v1/idcards/activate", true, r -> {
            JsonObject card = card(b, holder(b, r), r.str("planType"));
            if (card.has("activated")) throw new Backend.Failure(409, 409, "This card is already active.");
            card.addProperty("activated", true);
            return null;
        });
    }

    /**
     * A card's photo (front above back, one image), sent as a multipart form: its "json" part names
     * the card (contactId, planType or cardType, memberId), its "image" part is the photo. The photo
     * is kept in the store ("idCardPhotos", its bytes in base64) and the card then carries its address.
     */
    static JsonObject upload(Backend b, Backend.Request r) {
        java.util.regex.Matcher json = java.util.regex.Pattern.compile("name=\"json\"[^{]*(\\{.*?\\})\\s*--", java.util.regex.Pattern.DOTALL).matcher(r.text);
        java.util.regex.Matcher image = java.util.regex.Pattern.compile("name=\"image\".*?\r\n\r\n(.*)\r\n--", java.util.regex.Pattern.DOTALL).matcher(r.text);
        if (!json.find()) throw new Backend.Failure(400, 400, "The card is not named.");
        if (!image.find() || image.group(1).isEmpty()) throw new Backend.Failure(400, 400, "Add a photo of the card.");
        JsonObject named = com.google.gson.JsonParser.parseString(json.group(1)).getAsJsonObject();
        String contactId = AuthHandlers.str(named, "contactId");
        JsonObject holder = r.user();
        if (contactId != null && !contactId.equals(AuthHandlers.str(holder, "contactId"))) {
            holder = null;
            for (JsonObject d : HomeHandlers.dependentsOf(b, r.user())) if (contactId.equals(AuthHandlers.str(d, "contactId"))) holder = d;
            if (holder == null) throw new Backend.Failure(403, 403, "This card belongs to another account.");
        }
        String type = named.has("planType") ? AuthHandlers.str(named, "planType") : AuthHandlers.str(named, "cardType");
        JsonObject card = card(b, holder, type);
        if (!b.store.has("idCardPhotos")) b.store.add("idCardPhotos", new com.google.gson.JsonArray());
        String url = "/px-client/files/idcards/" + AuthHandlers.str(holder, "userId") + "-" + type + "-" + b.store.getAsJsonArray("idCardPhotos").size() + ".jpg";
        JsonObject photo = new JsonObject();
        photo.addProperty("url", url);
        photo.addProperty("bytes", image.group(1).length());
        // Kept under the name the app asks for it by: card key (contact, type, plan year) as its file.
        photo.addProperty("file", "idcard_" + AuthHandlers.str(holder, "contactId") + type + AuthHandlers.str(card, "planYear") + ".jpg");
        photo.addProperty("userId", AuthHandlers.str(holder, "userId"));
        photo.addProperty("data", java.util.Base64.getEncoder().encodeToString(image.group(1).getBytes(java.nio.charset.StandardCharsets.ISO_8859_1)));
        b.store.getAsJsonArray("idCardPhotos").add(photo);
        card.addProperty("preSignedUrl", url);
        JsonObject data = new JsonObject();
        data.addProperty("idCardUrl", url);
        return data;
    }

    /** The user, or the user's dependent whose contact the request names. */
    static JsonObject holder(Backend b, Backend.Request r) {
        String contactId = r.str("contactId");
        JsonObject user = r.user();
        if (contactId == null || contactId.equals(AuthHandlers.str(user, "contactId"))) return user;
        for (JsonObject d : HomeHandlers.dependentsOf(b, user)) {
            if (contactId.equals(AuthHandlers.str(d, "contactId"))) return d;
        }
        throw new Backend.Failure(403, 403, "This card belongs to another account.");
    }

    /** The stored card of the holder and plan type. */
    static JsonObject card(Backend b, JsonObject holder, String planType) {
        for (JsonElement e : b.store.getAsJsonArray("idCards")) {
            JsonObject card = e.getAsJsonObject();
            if (AuthHandlers.str(holder, "userId").equals(AuthHandlers.str(card, "userId")) && String.valueOf(planType).equals(AuthHandlers.str(card, "cardType"))) return card;
        }
        throw new Backend.Failure(404, 404, "No " + planType + " card is on file.");
    }
}
