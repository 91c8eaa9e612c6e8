/*
 * Wraps a server reply as a status code plus an optional body. parse reads a JSON envelope; on
 * success it Base64-decodes the data field and runs the bytes through StringDecoder's table
 * substitution before keeping them as text. Each failure becomes a code-only response.
 */
package com.unicom.plugin;

import android.util.Base64;

import org.json.JSONObject;

public class ApiResponse implements HttpResponse<String> {
   public int code;
   public String body;

   /**
    * Error-only constructor, so body stays null.
    */
   public ApiResponse(int code) {
      this.code = code;
   }

   public ApiResponse(String body) {
      this.code = 200;
      this.body = body;
   }

   public static HttpResponse errorResponse(int code) {
      return new ApiResponse(code);
   }

   /**
    * Outcomes: a ret other than 200 returns that code; ret 200 with data equal to "null" in any
    * case returns -200; any JSON, decoding or substitution exception returns the server JSON error
    * code. Only the success path sets a body.
    */
   public static HttpResponse parse(final String json) {
      try {
         JSONObject object = new JSONObject(json);
         final int code = object.getInt(ConfigStrings.KEY_RET);
         if (code == 200) {
            String data = object.getString(ConfigStrings.KEY_DATA);
            if (data != null && !"null".equalsIgnoreCase(data)) {
                byte[] bytes = data.getBytes();
                byte[] decoded = bytes != null ? Base64.decode(bytes, Base64.NO_WRAP) : null;
                // The substitution works in place on the decoded bytes
                StringDecoder.substitute(StringDecoder.decodeTable, decoded);
                return new ApiResponse(new String(decoded));
            } else {
               return errorResponse(-200);
            }
         } else {
            return errorResponse(code);
         }
      } catch (Exception e) {
         return errorResponse(AdErrorCode.HTTP_SERVER_JSON_ERROR.code);
      }
   }
}
