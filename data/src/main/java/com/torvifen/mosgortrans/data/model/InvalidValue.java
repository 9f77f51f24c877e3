/*
 * A checked exception that carries a numeric error code and a message. Equality and hashing use
 * both fields, so two instances with the same code and text compare equal and hash alike.
 */
package com.torvifen.mosgortrans.data.model;

public final class InvalidValue extends Exception {
  public final Integer error_code;

  public final String error_msg;

  /**
   * Passes nothing to the Exception superclass, so getMessage() and getCause() stay null. Only the
   * public constructor builds a formatted message.
   */
  private InvalidValue(Integer error_code, String error_msg) {
    this.error_code = error_code;
    this.error_msg = error_msg;
  }

  public InvalidValue(Integer error_code, String error_msg, Throwable cause) {
    // For example, code 404 with message "not found" gives the exception message "404: not found".
    super(String.format("%d: %s", error_code, error_msg), cause);
    this.error_code = error_code;
    this.error_msg = error_msg;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) return true;
    return obj instanceof InvalidValue
        && equalTo((InvalidValue) obj);
  }

  private boolean equalTo(InvalidValue another) {
    return (this.error_code == another.error_code || this.error_code.equals(another.error_code))
        && (this.error_msg == another.error_msg || this.error_msg.equals(another.error_msg));
  }

  @Override
  public int hashCode() {
    // Each field's hash is XORed into the running value, which is then multiplied by the constant.
    // Because of this, swapping code and message generally changes the result.
    int h = 16777619;
    h ^= this.error_code.hashCode();
    h *= -2128831035;
    h ^= this.error_msg.hashCode();
    h *= -2128831035;
    return h;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder()
            .append("InvalidValue");
    builder.append("{");
    builder.append("error_code=").append(this.error_code);
    builder.append(", ");
    builder.append("error_msg=").append(this.error_msg);
    builder.append("}");
    return builder.toString();
  }
}
