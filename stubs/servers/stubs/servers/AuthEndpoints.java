package stubs.servers;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

import stubs.servers.StubBackend.Reply;
import stubs.servers.StubBackend.Request;
import stubs.servers.StubBackend.Router;

import static stubs.servers.AccountEndpoints.envelope;
import static stubs.servers.AccountEndpoints.error;
import static stubs.servers.AccountEndpoints.form;

/**
 * STUB: the sign-up, phone/email confirmation, password reset and member profile endpoints of the
 * stand-in backend (see {@link StubBackend}), not part of the app. Members, passwords, codes, reset
 * tokens and sessions live in the stub's {@link Store}; every code is printed to the stub's log and
 * can be read with {@link Store#code}. Form fields and JSON keys follow app/api/MapService.kt and the
 * models RegisterResponse / RegisterData, CheckVerificationCode, ForgetPasswordResponse,
 * ResetPasswordResponse, VerifyCode, UserResponse, ChangePasswordResponse, UploadImageResponse.
 */
final class AuthEndpoints {
    private AuthEndpoints() {
    }

    static void register(Router router, Store store, StubBackend backend) {
        // MapService.signUp: a new, unconfirmed member; a code goes to the mobile number.
        router.add("POST", "/v2/auth/signup", request -> {
            Map<String, String> f = form(request);
            String mobile = f.getOrDefault("mobile", "");
            if (!mobile.matches("09[0-9]{9}")) return error(422, "Unprocessable entity", "The mobile number is not valid.");
            if (member(store, "mobile", mobile) != null) return error(422, "Unprocessable entity", "This mobile number has already been taken.");
            String password = f.getOrDefault("password", "");
            if (password.length() < 6) return error(422, "Unprocessable entity", "The password should contain at least 6 characters.");
            if (!password.equals(f.get("passwordConfirm"))) return error(422, "Unprocessable entity", "The password confirmation does not match.");
            int id = 0;
            for (JsonObject row : store.list("members")) id = Math.max(id, row.get("id").getAsInt());
            JsonObject member = new JsonObject();
            member.addProperty("id", id + 1);
            member.addProperty("mobile", mobile);
            member.add("username", JsonNull.INSTANCE);
            member.addProperty("password", password);
            member.addProperty("name", f.getOrDefault("name", ""));
            member.add("email", JsonNull.INSTANCE);
            member.add("photo", JsonNull.INSTANCE);
            member.addProperty("verified", false);
            store.put("members", member);
            store.issueCode(mobile);
            return Reply.json(envelope(200, "Registered. A verification code was sent to " + mobile + ".", profile(member)));
        });
        // MapService.verifyAccount: the code sent on sign-up (or resend) confirms the mobile number.
        router.add("POST", "/v2/auth/verify-account", request -> {
            Map<String, String> f = form(request);
            JsonObject member = member(store, "mobile", f.get("mobile"));
            if (member == null) return error(404, "Not Found", "No member has this mobile number.");
            if (!store.takeCode(f.get("mobile"), f.get("verification_code"))) return error(422, "Unprocessable entity", "The verification code is wrong.");
            member.addProperty("verified", true);
            store.put("members", member);
            return Reply.json(envelope(200, "Your mobile number is confirmed.", JsonNull.INSTANCE));
        });
        // MapService.resendVerificationCode: a new code for a known mobile number.
        router.add("POST", "/v2/auth/resend-verification-code", request -> {
            String mobile = form(request).get("mobile");
            if (member(store, "mobile", mobile) == null) return error(404, "Not Found", "No member has this mobile number.");
            store.issueCode(mobile);
            return Reply.json(envelope(200, "A new verification code was sent.", JsonNull.INSTANCE));
        });
        // MapService.requestPasswordReset: a code for a known mobile number.
        router.add("POST", "/v2/auth/forgot-password", request -> {
            String mobile = form(request).get("mobile");
            if (member(store, "mobile", mobile) == null) return error(404, "Not Found", "No member has this mobile number.");
            store.issueCode(mobile);
            return Reply.json(envelope(200, "A verification code was sent to " + mobile + ".", JsonNull.INSTANCE));
        });
        // MapService.checkResetPasswordCode: the right code gives a one-time password reset token.
        router.add("POST", "/v2/auth/check-verification-code-for-reset-password", request -> {
            Map<String, String> f = form(request);
            JsonObject member = member(store, "mobile", f.get("mobile"));
            if (member == null) return error(404, "Not Found", "No member has this mobile number.");
            if (!store.takeCode(f.get("mobile"), f.get("verificationCode"))) return error(422, "Unprocessable entity", "The verification code is wrong.");
            String token = store.issueToken(member.get("id").getAsInt());
            member.addProperty("password_reset_token", token);
            store.put("members", member);
            JsonObject data = new JsonObject();
            data.addProperty("password_reset_token", token);
            return Reply.json(envelope(200, "The code is right; choose a new password.", data));
        });
        // MapService.resetPassword: the reset token (used once) sets the new password.
        router.add("POST", "/v2/auth/reset-password", request -> {
            Map<String, String> f = form(request);
            JsonObject member = member(store, "password_reset_token", f.get("password_reset_token"));
            if (member == null) return error(422, "Unprocessable entity", "The password reset token is not valid.");
            String password = f.getOrDefault("newPassword", "");
            if (password.length() < 6) return error(422, "Unprocessable entity", "The password should contain at least 6 characters.");
            if (!password.equals(f.get("newPasswordConfirm"))) return error(422, "Unprocessable entity", "The password confirmation does not match.");
            member.addProperty("password", password);
            member.remove("password_reset_token");
            member.addProperty("verified", true);
            store.put("members", member);
            return Reply.json(envelope(200, "Your password was changed.", JsonNull.INSTANCE));
        });
        // MapService.sendMobileVerification / sendEmailVerification: a code for the signed-in member's new address.
        for (String path : new String[] {"/v2/verify-mobile/send", "/v2/verify-email/send"}) {
            String field = path.contains("email") ? "email" : "mobile";
            router.add("POST", path, request -> {
                Map<String, String> f = form(request);
                if (signedIn(store, request, f.get("access_token")) == null) return unauthorized();
                String address = f.getOrDefault(field, "");
                if (field.equals("email") ? !address.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") : !address.matches("09[0-9]{9}")) {
                    return error(422, "Unprocessable entity", "The " + field + " is not valid.");
                }
                JsonObject out = new JsonObject();
                out.addProperty("code", store.issueCode(address));
                return Reply.json(out);
            });
        }
        // MapService.getPrivateToken: a one-time private token (x-key: the app's id) for the signed-in member,
        // which sendEmailVerification / sendMobileVerification take as access_token.
        router.add("POST", "/way-private-token", request -> {
            JsonObject member = signedIn(store, request, null);
            if (member == null) return unauthorized();
            String key = request.header("x-key");
            if (key == null || key.isEmpty()) return error(403, "Forbidden", "The product key is missing.");
            JsonObject out = new JsonObject();
            out.addProperty("token", store.issueToken(member.get("id").getAsInt()));
            return Reply.json(out);
        });
        // MapService.updateMemberName / updateMemberUsername / updateMemberEmail: the signed-in member's own row.
        router.add("PUT", "/v1/members/", request -> {
            JsonObject member = signedIn(store, request, null);
            if (member == null) return unauthorized();
            if (!member.get("id").getAsString().equals(request.rest("/v1/members/")[0])) return error(403, "Forbidden", "You can only change your own profile.");
            Map<String, String> f = form(request);
            for (String key : new String[] {"name", "username", "email"}) {
                if (!f.containsKey(key)) continue;
                String value = f.get(key).trim();
                // Failed fields: the username form reads the list of failed fields, the others the error's message.
                if (value.isEmpty()) return key.equals("username") ? validationFailed(key, key + " cannot be blank.") : error(422, "Unprocessable entity", key + " cannot be blank.");
                if (!key.equals("name")) {
                    JsonObject other = member(store, key, value);
                    String taken = key + " \"" + value + "\" has already been taken.";
                    if (other != null && !other.get("id").equals(member.get("id"))) return key.equals("username") ? validationFailed(key, taken) : error(422, "Unprocessable entity", taken);
                }
                member.addProperty(key, value);
            }
            store.put("members", member);
            return Reply.json(profile(member));
        });
        // MapService.changePassword: the current password must match.
        router.add("PUT", "/v1/member/change-password", request -> {
            JsonObject member = signedIn(store, request, null);
            if (member == null) return unauthorized();
            Map<String, String> f = form(request);
            if (!member.get("password").getAsString().equals(f.get("currentPassword"))) return error(422, "Unprocessable entity", "The current password is wrong.");
            String password = f.getOrDefault("newPassword", "");
            if (password.length() < 6) return error(422, "Unprocessable entity", "The password should contain at least 6 characters.");
            member.addProperty("password", password);
            store.put("members", member);
            return Reply.json(envelope(200, "Your password was changed.", JsonNull.INSTANCE));
        });
        // MapService.uploadMemberImage: the bytes of the "image" part are kept under files/ (served by TileEndpoints);
        // the member's photo is their absolute URL on host localhost (loadAccountImage reads the extension from the first dot).
        router.add("POST", "/v1/member/upload-image", request -> {
            JsonObject member = signedIn(store, request, null);
            if (member == null) return unauthorized();
            Map<String, byte[]> files = new LinkedHashMap<>();
            GroupEndpoints.multipart(request, files);
            byte[] image = files.getOrDefault("image", new byte[0]);
            if (image.length == 0) return error(422, "Unprocessable entity", "No image was sent.");
            String name = "member-" + member.get("id").getAsInt() + "-" + image.length + ".jpg";
            store.keepFile(name, image);
            String photo = "http://localhost:" + backend.port() + "/files/" + name;
            member.addProperty("photo", photo);
            store.put("members", member);
            JsonObject data = new JsonObject();
            data.addProperty("photo", photo);
            return Reply.json(envelope(200, "The image was uploaded.", data));
        });
    }

    static JsonObject member(Store store, String key, String value) {
        if (value == null) return null;
        for (JsonObject row : store.list("members")) {
            JsonElement v = row.get(key);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) return row;
        }
        return null;
    }

    /** The member of the bearer token (AuthInterceptor) or of the access_token form field. */
    static JsonObject signedIn(Store store, Request request, String accessToken) {
        String header = request.header("Authorization");
        String token = header != null && header.startsWith("Bearer ") ? header.substring(7) : accessToken;
        Integer id = store.memberOfToken(token);
        if (id == null && accessToken != null) id = store.memberOfToken(accessToken);
        return id == null ? null : member(store, "id", String.valueOf(id));
    }

    static Reply unauthorized() {
        return error(401, "Unauthorized", "Your request was made with invalid credentials.");
    }

    /** A validation failure as a list of failed fields ([{field, message}]), read by the username form. */
    static Reply validationFailed(String field, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("field", field);
        error.addProperty("message", message);
        com.google.gson.JsonArray out = new com.google.gson.JsonArray();
        out.add(error);
        return Reply.json(422, out);
    }

    static Reply fieldError(String field, String message) {
        JsonObject out = new JsonObject();
        JsonObject error = new JsonObject();
        error.addProperty("field", field);
        error.addProperty("message", message);
        out.add("messageError", error);
        return Reply.json(422, out);
    }

    /** The member as the app's models read it (RegisterData, UserResponse): no password, no reset token. */
    static JsonObject profile(JsonObject member) {
        JsonObject out = new JsonObject();
        for (String key : new String[] {"mobile", "photo", "name", "username", "email"}) out.add(key, member.get(key));
        out.add("member_id", member.get("id"));
        return out;
    }
}
