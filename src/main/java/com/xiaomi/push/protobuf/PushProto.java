/*
 * Holds a family of message classes that each encode themselves to a ProtoOutputStream, report
 * their encoded size, and fill themselves from a ProtoInputStream. Every class pairs each value
 * field with a boolean presence flag; setters raise the flag and return this for chaining, while
 * getters return the value whether or not the flag is set. writeTo emits only flagged fields in
 * ascending field number, and getSerializedSize sums the same fields in the same order and stores
 * the total in cachedSize. readFrom loops over tags until a zero tag or a rejected unknown field,
 * routing each known tag to its setter. NotifyMessage, PayloadMessage and EnvelopeMessage embed
 * OptionsMessage as a nested message.
 */
package com.xiaomi.push.protobuf;

import com.sina.weibo.unifypushsdk.ImmutableBytes;
import com.sina.weibo.unifypushsdk.ProtoInputStream;
import com.sina.weibo.unifypushsdk.ProtoMessage;
import com.sina.weibo.unifypushsdk.ProtoOutputStream;
import java.io.IOException;

/**
 * Acts only as a namespace for the nested static message classes; it has no fields or methods of
 * its own, and each nested class can be built and used on its own.
 */
public final class PushProto {
   /**
    * Eleven fields numbered 1 to 11: integers, a signed 64-bit id and several strings. Its layout
    * on the wire is fixed by the field numbers passed to the write and compute calls and by the
    * tag constants in readFrom.
    */
   public static final class CommandMessage extends ProtoMessage {
      /**
       * A has-flag becomes true when a setter or readFrom assigns its field. writeTo and
       * getSerializedSize test these flags rather than the values, so a field set explicitly to
       * its default, such as setTtl(0), is still encoded.
       */
      private boolean hasAlias;
      private boolean hasDesc;
      private boolean hasFlags;
      private boolean hasId;
      private boolean hasName;
      private boolean hasPayload;
      private boolean hasPriority;
      private boolean hasTag;
      private boolean hasTopic;
      private boolean hasTtl;
      private boolean hasType;
      private String alias;
      /**
       * Starts at -1, meaning not yet measured. Each call to getSerializedSize overwrites it, but
       * no setter resets it, so after a change it holds the old total until the size is computed
       * again.
       */
      private int cachedSize;
      private String desc;
      private int flags;
      private long id;
      private String name;
      private String payload;
      private int priority;
      private String tag;
      private String topic;
      private int ttl;
      private int type;

      public CommandMessage() {
         this.type = 0;
         this.id = 0L;
         this.name = "";
         this.desc = "";
         this.topic = "";
         this.alias = "";
         this.tag = "";
         // Priority defaults to 1 rather than 0, so getPriority returns 1 on a fresh message.
         // hasPriority still stays false, though, so writeTo leaves field 8 out until setPriority
         // is called.
         this.priority = 1;
         this.flags = 0;
         this.ttl = 0;
         this.payload = "";
         this.cachedSize = -1;
      }

      /**
       * Resets both the flag and the value, so afterwards writeTo skips field 6 and getAlias
       * returns the constructor default again. No other field in this class has a clear method;
       * the others stay present once set.
       */
      public CommandMessage clearAlias() {
         this.hasAlias = false;
         this.alias = "";
         return this;
      }

      /**
       * Computes the size lazily on first use and afterwards returns whatever the last
       * getSerializedSize stored. If fields changed after that call, the value returned here can
       * differ from what writeTo would now produce.
       */
      public int getCachedSize() {
         if(this.cachedSize < 0) {
            this.getSerializedSize();
         }

         return this.cachedSize;
      }

      /**
       * This is the decoding hook of the base class, and it forwards to readFrom. Decoding adds to
       * the current field values instead of starting fresh, so fields absent from the input keep
       * their earlier values.
       */
      @Override
      public ProtoMessage mergeFrom(ProtoInputStream input) {
         return this.readFrom(input);
      }

      /**
       * Writes present fields in the order 1 to 11. The encoding chosen for each field has to
       * match its reader in readFrom; for example writeSInt64 for id pairs with readSInt64 under
       * tag 16, and changing one side alone would make the two sides disagree.
       */
      public void writeTo(ProtoOutputStream output) throws IOException {
         if(this.hasType()) {
            output.writeInt32(1, this.getType());
         }

         // id is the only 64-bit field here and uses the signed variant, unlike the Int32 calls
         // used for type, priority, flags and ttl.
         if(this.hasId()) {
            output.writeSInt64(2, this.getId());
         }

         if(this.hasName()) {
            output.writeString(3, this.getName());
         }

         if(this.hasDesc()) {
            output.writeString(4, this.getDesc());
         }

         if(this.hasTopic()) {
            output.writeString(5, this.getTopic());
         }

         if(this.hasAlias()) {
            output.writeString(6, this.getAlias());
         }

         if(this.hasTag()) {
            output.writeString(7, this.getTag());
         }

         if(this.hasPriority()) {
            output.writeInt32(8, this.getPriority());
         }

         if(this.hasFlags()) {
            output.writeInt32(9, this.getFlags());
         }

         if(this.hasTtl()) {
            output.writeInt32(10, this.getTtl());
         }

         if(this.hasPayload()) {
            output.writeString(11, this.getPayload());
         }

      }

      /**
       * Builds the total step by step, swapping between size and next as the running sum. Each
       * step either adds one present field's encoded size or carries the previous total forward.
       * Example: with only type and name set, the result is computeInt32Size(1, type) plus
       * computeStringSize(3, name), and the other nine steps pass that sum through unchanged.
       */
      public int getSerializedSize() {
         boolean first = this.hasType();
         int initial = 0;
         int size = initial;
         if(first) {
            size = 0 + ProtoOutputStream.computeInt32Size(1, this.getType());
         }

         int next = size;
         if(this.hasId()) {
            next = size + ProtoOutputStream.computeSInt64Size(2, this.getId());
         }

         size = next;
         if(this.hasName()) {
            size = next + ProtoOutputStream.computeStringSize(3, this.getName());
         }

         next = size;
         if(this.hasDesc()) {
            next = size + ProtoOutputStream.computeStringSize(4, this.getDesc());
         }

         size = next;
         if(this.hasTopic()) {
            size = next + ProtoOutputStream.computeStringSize(5, this.getTopic());
         }

         next = size;
         if(this.hasAlias()) {
            next = size + ProtoOutputStream.computeStringSize(6, this.getAlias());
         }

         size = next;
         if(this.hasTag()) {
            size = next + ProtoOutputStream.computeStringSize(7, this.getTag());
         }

         next = size;
         if(this.hasPriority()) {
            next = size + ProtoOutputStream.computeInt32Size(8, this.getPriority());
         }

         size = next;
         if(this.hasFlags()) {
            size = next + ProtoOutputStream.computeInt32Size(9, this.getFlags());
         }

         next = size;
         if(this.hasTtl()) {
            next = size + ProtoOutputStream.computeInt32Size(10, this.getTtl());
         }

         size = next;
         if(this.hasPayload()) {
            size = next + ProtoOutputStream.computeStringSize(11, this.getPayload());
         }

         // The stored total must cover exactly the fields writeTo emits, with the same field
         // numbers and encodings. If a field is added to one method but not the other, the cached
         // size no longer matches the bytes written.
         this.cachedSize = size;
         return size;
      }

      /**
       * Each case value is the field number shifted left by three plus the protocol buffer wire
       * type. So 8 is field 1 as a varint, 26 is field 3 length-delimited, and 90 is field 11
       * length-delimited. A zero tag ends the loop, and because setters overwrite, a field that
       * appears twice keeps its later value.
       */
      public CommandMessage readFrom(ProtoInputStream input) {
         while(true) {
            int tag = input.readTag();
            switch(tag) {
            case 0:
               return this;
            case 8:
               this.setType(input.readInt32());
               break;
            case 16:
               this.setId(input.readSInt64());
               break;
            case 26:
               this.setName(input.readString());
               break;
            case 34:
               this.setDesc(input.readString());
               break;
            case 42:
               this.setTopic(input.readString());
               break;
            case 50:
               this.setAlias(input.readString());
               break;
            case 58:
               this.setTag(input.readString());
               break;
            case 64:
               this.setPriority(input.readInt32());
               break;
            case 72:
               this.setFlags(input.readInt32());
               break;
            case 80:
               this.setTtl(input.readInt32());
               break;
            case 90:
               this.setPayload(input.readString());
               break;
            // Any tag not listed, including a known field number arriving with a different wire
            // type, goes to parseUnknownField. A true result continues with the next tag; a false
            // result returns this holding only the fields read so far.
            default:
               if(!this.parseUnknownField(input, tag)) {
                  return this;
               }
            }
         }
      }

      /**
       * The setters below share one pattern: they raise the flag, store the value without checking
       * it, and return this for chaining. None of them touches cachedSize.
       */
      public CommandMessage setAlias(String value) {
         this.hasAlias = true;
         this.alias = value;
         return this;
      }

      public CommandMessage setDesc(String value) {
         this.hasDesc = true;
         this.desc = value;
         return this;
      }

      public CommandMessage setFlags(int value) {
         this.hasFlags = true;
         this.flags = value;
         return this;
      }

      public CommandMessage setId(long value) {
         this.hasId = true;
         this.id = value;
         return this;
      }

      public CommandMessage setName(String value) {
         this.hasName = true;
         this.name = value;
         return this;
      }

      public CommandMessage setPayload(String value) {
         this.hasPayload = true;
         this.payload = value;
         return this;
      }

      public CommandMessage setPriority(int value) {
         this.hasPriority = true;
         this.priority = value;
         return this;
      }

      public CommandMessage setTag(String value) {
         this.hasTag = true;
         this.tag = value;
         return this;
      }

      public CommandMessage setTopic(String value) {
         this.hasTopic = true;
         this.topic = value;
         return this;
      }

      public CommandMessage setTtl(int value) {
         this.hasTtl = true;
         this.ttl = value;
         return this;
      }

      public CommandMessage setType(int value) {
         this.hasType = true;
         this.type = value;
         return this;
      }

      /**
       * The getters return the stored value even when the matching flag is false, so an unset
       * field reads as its constructor default. Only the has methods tell a field that was never
       * set from one set to the default.
       */
      public String getAlias() {
         return this.alias;
      }

      public String getDesc() {
         return this.desc;
      }

      public int getFlags() {
         return this.flags;
      }

      public long getId() {
         return this.id;
      }

      public String getName() {
         return this.name;
      }

      public String getPayload() {
         return this.payload;
      }

      public int getPriority() {
         return this.priority;
      }

      public String getTag() {
         return this.tag;
      }

      public String getTopic() {
         return this.topic;
      }

      public int getTtl() {
         return this.ttl;
      }

      public int getType() {
         return this.type;
      }

      /**
       * The flags returned here are the only thing writeTo and getSerializedSize use to decide
       * what goes on the wire.
       */
      public boolean hasAlias() {
         return this.hasAlias;
      }

      public boolean hasDesc() {
         return this.hasDesc;
      }

      public boolean hasFlags() {
         return this.hasFlags;
      }

      public boolean hasId() {
         return this.hasId;
      }

      public boolean hasName() {
         return this.hasName;
      }

      public boolean hasPayload() {
         return this.hasPayload;
      }

      public boolean hasPriority() {
         return this.hasPriority;
      }

      public boolean hasTag() {
         return this.hasTag;
      }

      public boolean hasTopic() {
         return this.hasTopic;
      }

      public boolean hasTtl() {
         return this.hasTtl;
      }

      public boolean hasType() {
         return this.hasType;
      }
   }

   /**
    * Six string fields numbered 1 to 6, all length-delimited and all defaulting to empty strings.
    * It has no numeric or nested fields, so every known tag here is a multiple of 8 plus 2.
    */
   public static final class DeviceInfo2 extends ProtoMessage {
      private boolean hasBrand;
      private boolean hasImei;
      private boolean hasLocale;
      private boolean hasModel;
      private boolean hasOs;
      private boolean hasRelease;
      private String brand;
      /**
       * -1 until the first size computation, as in the other classes. Setters leave it as it is.
       */
      private int cachedSize;
      private String imei;
      private String locale;
      private String model;
      private String os;
      private String release;

      public DeviceInfo2() {
         this.model = "";
         this.imei = "";
         this.os = "";
         this.brand = "";
         this.release = "";
         this.locale = "";
         this.cachedSize = -1;
      }

      /**
       * Recomputes only while the cached value is negative. A message with nothing set caches 0,
       * and from then on this returns 0 without measuring again.
       */
      public int getCachedSize() {
         if(this.cachedSize < 0) {
            this.getSerializedSize();
         }

         return this.cachedSize;
      }

      @Override
      public ProtoMessage mergeFrom(ProtoInputStream input) {
         return this.readFrom(input);
      }

      /**
       * Field n here pairs with tag n*8+2 in readFrom; for example brand, field 4, is read back
       * under tag 34. Renumbering a field means changing both places.
       */
      public void writeTo(ProtoOutputStream output) throws IOException {
         if(this.hasModel()) {
            output.writeString(1, this.getModel());
         }

         if(this.hasImei()) {
            output.writeString(2, this.getImei());
         }

         if(this.hasOs()) {
            output.writeString(3, this.getOs());
         }

         if(this.hasBrand()) {
            output.writeString(4, this.getBrand());
         }

         if(this.hasRelease()) {
            output.writeString(5, this.getRelease());
         }

         if(this.hasLocale()) {
            output.writeString(6, this.getLocale());
         }

      }

      /**
       * Uses the same alternating running total as the other classes. With only model and locale
       * set, the result is computeStringSize(1, model) plus computeStringSize(6, locale); with
       * nothing set it returns and caches 0.
       */
      public int getSerializedSize() {
         boolean first = this.hasModel();
         int initial = 0;
         int size = initial;
         if(first) {
            size = 0 + ProtoOutputStream.computeStringSize(1, this.getModel());
         }

         int next = size;
         if(this.hasImei()) {
            next = size + ProtoOutputStream.computeStringSize(2, this.getImei());
         }

         size = next;
         if(this.hasOs()) {
            size = next + ProtoOutputStream.computeStringSize(3, this.getOs());
         }

         next = size;
         if(this.hasBrand()) {
            next = size + ProtoOutputStream.computeStringSize(4, this.getBrand());
         }

         size = next;
         if(this.hasRelease()) {
            size = next + ProtoOutputStream.computeStringSize(5, this.getRelease());
         }

         next = size;
         if(this.hasLocale()) {
            next = size + ProtoOutputStream.computeStringSize(6, this.getLocale());
         }

         this.cachedSize = next;
         return next;
      }

      /**
       * Dispatches with nested if-else blocks instead of a switch, but follows the same rules. 0
       * ends the loop, tags 10, 18, 26, 34, 42 and 50 map to fields 1 to 6, and any other tag goes
       * to parseUnknownField.
       */
      public DeviceInfo2 readFrom(ProtoInputStream input) {
         while(true) {
            int tag = input.readTag();
            if(tag == 0) {
               return this;
            }

            if(tag != 10) {
               if(tag != 18) {
                  if(tag != 26) {
                     if(tag != 34) {
                        if(tag != 42) {
                           if(tag != 50) {
                              // When parseUnknownField returns true, continue goes straight to the
                              // next tag. When it returns false, the method returns this with
                              // whatever fields were already read.
                              if(this.parseUnknownField(input, tag)) {
                                 continue;
                              }

                              return this;
                           }

                           // Reached only when every earlier comparison failed and tag is 50, so
                           // this branch handles field 6.
                           this.setLocale(input.readString());
                        } else {
                           this.setRelease(input.readString());
                        }
                     } else {
                        this.setBrand(input.readString());
                     }
                  } else {
                     this.setOs(input.readString());
                  }
               } else {
                  this.setImei(input.readString());
               }
            } else {
               this.setModel(input.readString());
            }
         }
      }

      /**
       * Each setter marks its field present even for an empty string, so setBrand("") still puts
       * field 4 on the wire with zero-length content.
       */
      public DeviceInfo2 setBrand(String value) {
         this.hasBrand = true;
         this.brand = value;
         return this;
      }

      public DeviceInfo2 setImei(String value) {
         this.hasImei = true;
         this.imei = value;
         return this;
      }

      public DeviceInfo2 setLocale(String value) {
         this.hasLocale = true;
         this.locale = value;
         return this;
      }

      public DeviceInfo2 setModel(String value) {
         this.hasModel = true;
         this.model = value;
         return this;
      }

      public DeviceInfo2 setOs(String value) {
         this.hasOs = true;
         this.os = value;
         return this;
      }

      public DeviceInfo2 setRelease(String value) {
         this.hasRelease = true;
         this.release = value;
         return this;
      }

      public String getBrand() {
         return this.brand;
      }

      public String getImei() {
         return this.imei;
      }

      public String getLocale() {
         return this.locale;
      }

      public String getModel() {
         return this.model;
      }

      public String getOs() {
         return this.os;
      }

      public String getRelease() {
         return this.release;
      }

      public boolean hasBrand() {
         return this.hasBrand;
      }

      public boolean hasImei() {
         return this.hasImei;
      }

      public boolean hasLocale() {
         return this.hasLocale;
      }

      public boolean hasModel() {
         return this.hasModel;
      }

      public boolean hasOs() {
         return this.hasOs;
      }

      public boolean hasRelease() {
         return this.hasRelease;
      }
   }

   /**
    * Ten fields. Field 1 is a signed 32-bit type, fields 2 to 4 and 6 to 8 are strings, 5 and 10
    * are plain 32-bit integers, and field 9 is a nested OptionsMessage.
    */
   public static final class NotifyMessage extends ProtoMessage {
      private boolean hasCode;
      private boolean hasContent;
      private boolean hasCount;
      private boolean hasDesc;
      private boolean hasExtra;
      private boolean hasLabel;
      private boolean hasPayload;
      private boolean hasTag;
      private boolean hasTitle;
      private boolean hasType;
      private String content;
      private int count;
      private int type;
      private String desc;
      private String extra;
      private String label;
      private String tag;
      private String title;
      private int code;
      /**
       * Stays null until setPayload is called. Since setPayload rejects null, a true hasPayload
       * always comes with a non-null value here, while getPayload on a fresh message returns null.
       */
      private OptionsMessage payload;
      private int cachedSize;

      /**
       * Strings start empty, integers start at 0, and payload starts null. None of these defaults
       * is written, because every flag starts false.
       */
      public NotifyMessage() {
         this.type = 0;
         this.title = "";
         this.content = "";
         this.desc = "";
         this.code = 0;
         this.extra = "";
         this.tag = "";
         this.label = "";
         this.payload = null;
         this.count = 0;
         this.cachedSize = -1;
      }

      public int getCachedSize() {
         if(this.cachedSize < 0) {
            this.getSerializedSize();
         }

         return this.cachedSize;
      }

      @Override
      public ProtoMessage mergeFrom(ProtoInputStream input) {
         return this.readFrom(input);
      }

      public void writeTo(ProtoOutputStream output) throws IOException {
         if(this.hasType()) {
            // type uses the signed 32-bit writer, unlike CommandMessage.type, which uses
            // writeInt32. readFrom decodes tag 8 with readSInt32 to match, so the two must change
            // together.
            output.writeSInt32(1, this.getType());
         }

         if(this.hasTitle()) {
            output.writeString(2, this.getTitle());
         }

         if(this.hasContent()) {
            output.writeString(3, this.getContent());
         }

         if(this.hasDesc()) {
            output.writeString(4, this.getDesc());
         }

         if(this.hasCode()) {
            output.writeInt32(5, this.getCode());
         }

         if(this.hasExtra()) {
            output.writeString(6, this.getExtra());
         }

         if(this.hasTag()) {
            output.writeString(7, this.getTag());
         }

         if(this.hasLabel()) {
            output.writeString(8, this.getLabel());
         }

         if(this.hasPayload()) {
            // Field 9 goes out as a length-delimited embedded message. getSerializedSize counts
            // the same nested message through computeMessageSize, so both sides see the same
            // payload object.
            output.writeMessage(9, this.getPayload());
         }

         if(this.hasCount()) {
            output.writeInt32(10, this.getCount());
         }

      }

      /**
       * Sums the present fields in writeTo's order. Example: with title and payload set, the total
       * is computeStringSize(2, title) plus computeMessageSize(9, payload), and every other step
       * carries the sum forward.
       */
      public int getSerializedSize() {
         boolean first = this.hasType();
         int initial = 0;
         int size = initial;
         if(first) {
            size = 0 + ProtoOutputStream.computeSInt32Size(1, this.getType());
         }

         int next = size;
         if(this.hasTitle()) {
            next = size + ProtoOutputStream.computeStringSize(2, this.getTitle());
         }

         size = next;
         if(this.hasContent()) {
            size = next + ProtoOutputStream.computeStringSize(3, this.getContent());
         }

         next = size;
         if(this.hasDesc()) {
            next = size + ProtoOutputStream.computeStringSize(4, this.getDesc());
         }

         size = next;
         if(this.hasCode()) {
            size = next + ProtoOutputStream.computeInt32Size(5, this.getCode());
         }

         next = size;
         if(this.hasExtra()) {
            next = size + ProtoOutputStream.computeStringSize(6, this.getExtra());
         }

         size = next;
         if(this.hasTag()) {
            size = next + ProtoOutputStream.computeStringSize(7, this.getTag());
         }

         next = size;
         if(this.hasLabel()) {
            next = size + ProtoOutputStream.computeStringSize(8, this.getLabel());
         }

         size = next;
         if(this.hasPayload()) {
            // The nested OptionsMessage is measured as part of this total. If that inner message
            // is changed afterwards, the outer cachedSize is out of date too, until
            // getSerializedSize runs again on this message.
            size = next + ProtoOutputStream.computeMessageSize(9, this.getPayload());
         }

         next = size;
         if(this.hasCount()) {
            next = size + ProtoOutputStream.computeInt32Size(10, this.getCount());
         }

         this.cachedSize = next;
         return next;
      }

      /**
       * Same tag arithmetic as CommandMessage. 8 is field 1 as a signed varint, 40 and 80 are the
       * integer fields 5 and 10, 74 is the nested field 9, and the remaining listed tags are
       * length-delimited strings.
       */
      public NotifyMessage readFrom(ProtoInputStream input) {
         while(true) {
            int tag = input.readTag();
            switch(tag) {
            case 0:
               return this;
            case 8:
               this.setType(input.readSInt32());
               break;
            case 18:
               this.setTitle(input.readString());
               break;
            case 26:
               this.setContent(input.readString());
               break;
            case 34:
               this.setDesc(input.readString());
               break;
            case 40:
               this.setCode(input.readInt32());
               break;
            case 50:
               this.setExtra(input.readString());
               break;
            case 58:
               this.setTag(input.readString());
               break;
            case 66:
               this.setLabel(input.readString());
               break;
            case 74:
               // Each tag 74 decodes into a new OptionsMessage that is then stored. A second
               // occurrence therefore replaces the first payload instead of merging into it.
               OptionsMessage message = new OptionsMessage();
               input.readMessage(message);
               this.setPayload(message);
               break;
            case 80:
               this.setCount(input.readInt32());
               break;
            default:
               if(!this.parseUnknownField(input, tag)) {
                  return this;
               }
            }
         }
      }

      /**
       * Like the other scalar and string setters in this class, it accepts any value and only
       * raises the flag. Only setPayload validates its argument.
       */
      public NotifyMessage setCode(int value) {
         this.hasCode = true;
         this.code = value;
         return this;
      }

      public NotifyMessage setContent(String value) {
         this.hasContent = true;
         this.content = value;
         return this;
      }

      public NotifyMessage setCount(int value) {
         this.hasCount = true;
         this.count = value;
         return this;
      }

      public NotifyMessage setDesc(String value) {
         this.hasDesc = true;
         this.desc = value;
         return this;
      }

      public NotifyMessage setExtra(String value) {
         this.hasExtra = true;
         this.extra = value;
         return this;
      }

      public NotifyMessage setLabel(String value) {
         this.hasLabel = true;
         this.label = value;
         return this;
      }

      /**
       * Throws NullPointerException before changing any state. This keeps the rule that hasPayload
       * is true only when payload is non-null, which writeTo and getSerializedSize depend on.
       */
      public NotifyMessage setPayload(OptionsMessage value) {
         if(value != null) {
            this.hasPayload = true;
            this.payload = value;
            return this;
         } else {
            throw new NullPointerException();
         }
      }

      public NotifyMessage setTag(String value) {
         this.hasTag = true;
         this.tag = value;
         return this;
      }

      public NotifyMessage setTitle(String value) {
         this.hasTitle = true;
         this.title = value;
         return this;
      }

      public NotifyMessage setType(int value) {
         this.hasType = true;
         this.type = value;
         return this;
      }

      public int getCode() {
         return this.code;
      }

      public String getContent() {
         return this.content;
      }

      public int getCount() {
         return this.count;
      }

      public String getDesc() {
         return this.desc;
      }

      public String getExtra() {
         return this.extra;
      }

      public String getLabel() {
         return this.label;
      }

      public OptionsMessage getPayload() {
         return this.payload;
      }

      public String getTag() {
         return this.tag;
      }

      public String getTitle() {
         return this.title;
      }

      public int getType() {
         return this.type;
      }

      public boolean hasCode() {
         return this.hasCode;
      }

      public boolean hasContent() {
         return this.hasContent;
      }

      public boolean hasCount() {
         return this.hasCount;
      }

      public boolean hasDesc() {
         return this.hasDesc;
      }

      public boolean hasExtra() {
         return this.hasExtra;
      }

      public boolean hasLabel() {
         return this.hasLabel;
      }

      public boolean hasPayload() {
         return this.hasPayload;
      }

      public boolean hasTag() {
         return this.hasTag;
      }

      public boolean hasTitle() {
         return this.hasTitle;
      }

      public boolean hasType() {
         return this.hasType;
      }
   }

   /**
    * Four scalar fields with numbers 1, 3, 4 and 5. Number 2 is not read or written, so an
    * incoming tag 16 falls through to parseUnknownField like any unknown tag.
    */
   public static final class OptionsMessage extends ProtoMessage {
      private boolean hasCode;
      private boolean hasFlag;
      private boolean hasId;
      private boolean hasType;
      private int cachedSize;
      private int code;
      /**
       * The boolean value has the getter isFlag rather than getFlag, unlike HeaderMessage and
       * RegisterMessage. Callers in other classes use this name, for example writeTo and
       * getSerializedSize below.
       */
      private boolean flag;
      private int id;
      private int type;

      public OptionsMessage() {
         this.flag = false;
         this.type = 0;
         this.id = 0;
         this.code = 0;
         this.cachedSize = -1;
      }

      /**
       * Creates an empty instance, fills it through the base class method mergeFromBytes, and
       * casts the returned ProtoMessage back to OptionsMessage. Any field missing from data keeps
       * its constructor default with its flag false.
       */
      public static OptionsMessage parseFrom(byte[] data) {
         return (OptionsMessage)(new OptionsMessage()).mergeFromBytes(data);
      }

      public int getCachedSize() {
         if(this.cachedSize < 0) {
            this.getSerializedSize();
         }

         return this.cachedSize;
      }

      @Override
      public ProtoMessage mergeFrom(ProtoInputStream input) {
         return this.readFrom(input);
      }

      /**
       * Writes flag as a bool, then type, id and code as 32-bit integers. It jumps from field 1 to
       * field 3, matching the numbers readFrom expects.
       */
      public void writeTo(ProtoOutputStream output) throws IOException {
         if(this.hasFlag()) {
            output.writeBool(1, this.isFlag());
         }

         if(this.hasType()) {
            output.writeInt32(3, this.getType());
         }

         if(this.hasId()) {
            output.writeInt32(4, this.getId());
         }

         if(this.hasCode()) {
            output.writeInt32(5, this.getCode());
         }

      }

      /**
       * Example: with flag and code set, the total is computeBoolSize(1, flag) plus
       * computeInt32Size(5, code), while the type and id steps carry it forward unchanged. The sum
       * also becomes the cached size.
       */
      public int getSerializedSize() {
         boolean first = this.hasFlag();
         int initial = 0;
         int size = initial;
         if(first) {
            size = 0 + ProtoOutputStream.computeBoolSize(1, this.isFlag());
         }

         int next = size;
         if(this.hasType()) {
            next = size + ProtoOutputStream.computeInt32Size(3, this.getType());
         }

         size = next;
         if(this.hasId()) {
            size = next + ProtoOutputStream.computeInt32Size(4, this.getId());
         }

         next = size;
         if(this.hasCode()) {
            next = size + ProtoOutputStream.computeInt32Size(5, this.getCode());
         }

         this.cachedSize = next;
         return next;
      }

      /**
       * Tag 8 is field 1 read as a bool, and 24, 32 and 40 are fields 3, 4 and 5 read as 32-bit
       * integers. All four use varint wire type 0, so each tag is just the field number times
       * eight.
       */
      public OptionsMessage readFrom(ProtoInputStream input) {
         while(true) {
            int tag = input.readTag();
            if(tag == 0) {
               return this;
            }

            if(tag != 8) {
               if(tag != 24) {
                  if(tag != 32) {
                     if(tag != 40) {
                        // parseUnknownField decides whether parsing goes on. A true result moves
                        // to the next tag; a false result ends parsing and returns this as it
                        // stands.
                        if(this.parseUnknownField(input, tag)) {
                           continue;
                        }

                        return this;
                     }

                     this.setCode(input.readInt32());
                  } else {
                     this.setId(input.readInt32());
                  }
               } else {
                  this.setType(input.readInt32());
               }
            } else {
               this.setFlag(input.readBool());
            }
         }
      }

      /**
       * Setters raise the flag and store the value without checks. Later reads of the same field
       * in readFrom overwrite it, so the last value seen wins.
       */
      public OptionsMessage setCode(int value) {
         this.hasCode = true;
         this.code = value;
         return this;
      }

      public OptionsMessage setFlag(boolean value) {
         this.hasFlag = true;
         this.flag = value;
         return this;
      }

      public OptionsMessage setId(int value) {
         this.hasId = true;
         this.id = value;
         return this;
      }

      public OptionsMessage setType(int value) {
         this.hasType = true;
         this.type = value;
         return this;
      }

      public int getCode() {
         return this.code;
      }

      public int getId() {
         return this.id;
      }

      public int getType() {
         return this.type;
      }

      public boolean hasCode() {
         return this.hasCode;
      }

      public boolean hasFlag() {
         return this.hasFlag;
      }

      public boolean hasId() {
         return this.hasId;
      }

      public boolean hasType() {
         return this.hasType;
      }

      public boolean isFlag() {
         return this.flag;
      }
   }

   /**
    * Holds two strings, name and desc, as fields 1 and 2, and an OptionsMessage body as field 3.
    * It has the same presence, size and parse rules as the other classes.
    */
   public static final class PayloadMessage extends ProtoMessage {
      private boolean hasBody;
      private boolean hasDesc;
      private boolean hasName;
      private String desc;
      /**
       * Null until setBody is called. setBody rejects null, so hasBody being true means body is
       * non-null, which writeTo and getSerializedSize assume when they pass it on.
       */
      private OptionsMessage body;
      private int cachedSize;
      private String name;

      public PayloadMessage() {
         this.name = "";
         this.desc = "";
         this.body = null;
         this.cachedSize = -1;
      }

      /**
       * Builds a fresh instance and fills it from the byte array through mergeFromBytes. Fields
       * absent from the bytes keep their defaults: empty strings and a null body.
       */
      public static PayloadMessage parseFrom(byte[] data) {
         return (PayloadMessage)(new PayloadMessage()).mergeFromBytes(data);
      }

      public int getCachedSize() {
         if(this.cachedSize < 0) {
            this.getSerializedSize();
         }

         return this.cachedSize;
      }

      @Override
      public ProtoMessage mergeFrom(ProtoInputStream input) {
         return this.readFrom(input);
      }

      /**
       * Emits name, desc and then the nested body, matching tags 10, 18 and 26 in readFrom.
       */
      public void writeTo(ProtoOutputStream output) throws IOException {
         if(this.hasName()) {
            output.writeString(1, this.getName());
         }

         if(this.hasDesc()) {
            output.writeString(2, this.getDesc());
         }

         if(this.hasBody()) {
            output.writeMessage(3, this.getBody());
         }

      }

      /**
       * Example: with only body set, the result is computeMessageSize(3, body). That measures the
       * nested OptionsMessage together with its field key and length prefix as one embedded field.
       */
      public int getSerializedSize() {
         boolean first = this.hasName();
         int initial = 0;
         int size = initial;
         if(first) {
            size = 0 + ProtoOutputStream.computeStringSize(1, this.getName());
         }

         int next = size;
         if(this.hasDesc()) {
            next = size + ProtoOutputStream.computeStringSize(2, this.getDesc());
         }

         size = next;
         if(this.hasBody()) {
            size = next + ProtoOutputStream.computeMessageSize(3, this.getBody());
         }

         this.cachedSize = size;
         return size;
      }

      /**
       * Tags 10 and 18 read strings into name and desc. Tag 26 decodes a nested OptionsMessage, 0
       * stops, and anything else is left to parseUnknownField.
       */
      public PayloadMessage readFrom(ProtoInputStream input) {
         while(true) {
            int tag = input.readTag();
            if(tag == 0) {
               return this;
            }

            if(tag != 10) {
               if(tag != 18) {
                  if(tag != 26) {
                     if(this.parseUnknownField(input, tag)) {
                        continue;
                     }

                     return this;
                  }

                  // A new OptionsMessage is built for every tag 26, so repeated occurrences
                  // replace body instead of combining their fields.
                  OptionsMessage message = new OptionsMessage();
                  input.readMessage(message);
                  this.setBody(message);
               } else {
                  this.setDesc(input.readString());
               }
            } else {
               this.setName(input.readString());
            }
         }
      }

      /**
       * Rejects null with NullPointerException and leaves hasBody and body unchanged in that case,
       * which keeps the presence flag consistent with a non-null body.
       */
      public PayloadMessage setBody(OptionsMessage value) {
         if(value != null) {
            this.hasBody = true;
            this.body = value;
            return this;
         } else {
            throw new NullPointerException();
         }
      }

      public PayloadMessage setDesc(String value) {
         this.hasDesc = true;
         this.desc = value;
         return this;
      }

      public PayloadMessage setName(String value) {
         this.hasName = true;
         this.name = value;
         return this;
      }

      public OptionsMessage getBody() {
         return this.body;
      }

      public String getDesc() {
         return this.desc;
      }

      public String getName() {
         return this.name;
      }

      public boolean hasBody() {
         return this.hasBody;
      }

      public boolean hasDesc() {
         return this.hasDesc;
      }

      public boolean hasName() {
         return this.hasName;
      }
   }

   /**
    * Three string fields, name, desc and version, numbered 1 to 3. All are length-delimited and
    * default to empty strings.
    */
   public static final class ClientInfo extends ProtoMessage {
      private boolean hasDesc;
      private boolean hasName;
      private boolean hasVersion;
      private int cachedSize;
      private String desc;
      private String name;
      private String version;

      public ClientInfo() {
         this.name = "";
         this.desc = "";
         this.version = "";
         this.cachedSize = -1;
      }

      /**
       * Fills a new instance from bytes through mergeFromBytes and casts the result back. An input
       * holding none of the three tags yields a message whose has methods all return false.
       */
      public static ClientInfo parseFrom(byte[] data) {
         return (ClientInfo)(new ClientInfo()).mergeFromBytes(data);
      }

      public int getCachedSize() {
         if(this.cachedSize < 0) {
            this.getSerializedSize();
         }

         return this.cachedSize;
      }

      @Override
      public ProtoMessage mergeFrom(ProtoInputStream input) {
         return this.readFrom(input);
      }

      /**
       * Field numbers 1 to 3 correspond to tags 10, 18 and 26 in readFrom. Changing a number here
       * means changing its tag there.
       */
      public void writeTo(ProtoOutputStream output) throws IOException {
         if(this.hasName()) {
            output.writeString(1, this.getName());
         }

         if(this.hasDesc()) {
            output.writeString(2, this.getDesc());
         }

         if(this.hasVersion()) {
            output.writeString(3, this.getVersion());
         }

      }

      /**
       * With name and version set, the total is computeStringSize(1, name) plus
       * computeStringSize(3, version), and the desc step carries the sum forward unchanged.
       */
      public int getSerializedSize() {
         boolean first = this.hasName();
         int initial = 0;
         int size = initial;
         if(first) {
            size = 0 + ProtoOutputStream.computeStringSize(1, this.getName());
         }

         int next = size;
         if(this.hasDesc()) {
            next = size + ProtoOutputStream.computeStringSize(2, this.getDesc());
         }

         size = next;
         if(this.hasVersion()) {
            size = next + ProtoOutputStream.computeStringSize(3, this.getVersion());
         }

         this.cachedSize = size;
         return size;
      }

      /**
       * Every known field here is a string, so each dispatch reads one length-delimited value. A
       * later occurrence of the same tag overwrites the earlier one.
       */
      public ClientInfo readFrom(ProtoInputStream input) {
         while(true) {
            int tag = input.readTag();
            if(tag == 0) {
               return this;
            }

            if(tag != 10) {
               if(tag != 18) {
                  if(tag != 26) {
                     if(this.parseUnknownField(input, tag)) {
                        continue;
                     }

                     return this;
                  }

                  this.setVersion(input.readString());
               } else {
                  this.setDesc(input.readString());
               }
            } else {
               this.setName(input.readString());
            }
         }
      }

      public ClientInfo setDesc(String value) {
         this.hasDesc = true;
         this.desc = value;
         return this;
      }

      public ClientInfo setName(String value) {
         this.hasName = true;
         this.name = value;
         return this;
      }

      public ClientInfo setVersion(String value) {
         this.hasVersion = true;
         this.version = value;
         return this;
      }

      public String getDesc() {
         return this.desc;
      }

      public String getName() {
         return this.name;
      }

      public String getVersion() {
         return this.version;
      }

      public boolean hasDesc() {
         return this.hasDesc;
      }

      public boolean hasName() {
         return this.hasName;
      }

      public boolean hasVersion() {
         return this.hasVersion;
      }
   }

   /**
    * Two fields: an integer interval as field 1 and a string id as field 2. Here id is a string,
    * unlike the 64-bit id in CommandMessage.
    */
   public static final class HeartbeatMessage extends ProtoMessage {
      private boolean hasId;
      private boolean hasInterval;
      private int cachedSize;
      private String id;
      private int interval;

      public HeartbeatMessage() {
         this.interval = 0;
         this.id = "";
         this.cachedSize = -1;
      }

      public static HeartbeatMessage parseFrom(byte[] data) {
         return (HeartbeatMessage)(new HeartbeatMessage()).mergeFromBytes(data);
      }

      public int getCachedSize() {
         if(this.cachedSize < 0) {
            this.getSerializedSize();
         }

         return this.cachedSize;
      }

      @Override
      public ProtoMessage mergeFrom(ProtoInputStream input) {
         return this.readFrom(input);
      }

      /**
       * interval is written as a plain 32-bit integer and id as a string. They match tags 8 and 18
       * in readFrom.
       */
      public void writeTo(ProtoOutputStream output) throws IOException {
         if(this.hasInterval()) {
            output.writeInt32(1, this.getInterval());
         }

         if(this.hasId()) {
            output.writeString(2, this.getId());
         }

      }

      /**
       * Adds computeInt32Size(1, interval) when interval is present and computeStringSize(2, id)
       * when id is present. A heartbeat with neither set measures 0.
       */
      public int getSerializedSize() {
         boolean first = this.hasInterval();
         int size = 0;
         if(first) {
            size = 0 + ProtoOutputStream.computeInt32Size(1, this.getInterval());
         }

         int next = size;
         if(this.hasId()) {
            next = size + ProtoOutputStream.computeStringSize(2, this.getId());
         }

         this.cachedSize = next;
         return next;
      }

      /**
       * Tag 8 carries interval as a varint and tag 18 carries id as a length-delimited string. A
       * zero tag ends the loop, and other tags go to parseUnknownField.
       */
      public HeartbeatMessage readFrom(ProtoInputStream input) {
         while(true) {
            int tag = input.readTag();
            if(tag == 0) {
               return this;
            }

            if(tag != 8) {
               if(tag != 18) {
                  if(this.parseUnknownField(input, tag)) {
                     continue;
                  }

                  return this;
               }

               this.setId(input.readString());
            } else {
               this.setInterval(input.readInt32());
            }
         }
      }

      public HeartbeatMessage setId(String value) {
         this.hasId = true;
         this.id = value;
         return this;
      }

      /**
       * A zero interval set through this method still counts as present, so writeTo emits field 1
       * with value 0.
       */
      public HeartbeatMessage setInterval(int value) {
         this.hasInterval = true;
         this.interval = value;
         return this;
      }

      public String getId() {
         return this.id;
      }

      public int getInterval() {
         return this.interval;
      }

      public boolean hasId() {
         return this.hasId;
      }

      public boolean hasInterval() {
         return this.hasInterval;
      }
   }

   /**
    * Two fields: type, a raw byte string as field 1, and payload, a nested OptionsMessage as field
    * 2.
    */
   public static final class EnvelopeMessage extends ProtoMessage {
      private boolean hasPayload;
      private boolean hasType;
      private int cachedSize;
      private OptionsMessage payload;
      /**
       * Defaults to ImmutableBytes.EMPTY instead of null, so getType returns a non-null value on a
       * fresh message. That default is never written unless setType raises the flag.
       */
      private ImmutableBytes type;

      public EnvelopeMessage() {
         this.type = ImmutableBytes.EMPTY;
         this.payload = null;
         this.cachedSize = -1;
      }

      /**
       * Creates an empty envelope and fills it from the byte array through mergeFromBytes. The
       * result is cast back to EnvelopeMessage.
       */
      public static EnvelopeMessage parseFrom(byte[] data) {
         return (EnvelopeMessage)(new EnvelopeMessage()).mergeFromBytes(data);
      }

      public int getCachedSize() {
         if(this.cachedSize < 0) {
            this.getSerializedSize();
         }

         return this.cachedSize;
      }

      @Override
      public ProtoMessage mergeFrom(ProtoInputStream input) {
         return this.readFrom(input);
      }

      public void writeTo(ProtoOutputStream output) throws IOException {
         if(this.hasType()) {
            // The bytes go out as a length-delimited field, and readFrom reads them back with
            // readBytes under tag 10.
            output.writeBytes(1, this.getType());
         }

         if(this.hasPayload()) {
            output.writeMessage(2, this.getPayload());
         }

      }

      /**
       * Example: with both fields set, the result is computeBytesSize(1, type) plus
       * computeMessageSize(2, payload). With only payload set, the first term is skipped and size
       * starts from 0.
       */
      public int getSerializedSize() {
         boolean first = this.hasType();
         int size = 0;
         if(first) {
            size = 0 + ProtoOutputStream.computeBytesSize(1, this.getType());
         }

         int next = size;
         if(this.hasPayload()) {
            next = size + ProtoOutputStream.computeMessageSize(2, this.getPayload());
         }

         this.cachedSize = next;
         return next;
      }

      /**
       * Tag 10 reads bytes into type. Tag 18 decodes a nested OptionsMessage into a fresh
       * instance, so a repeated payload replaces the earlier one rather than merging into it.
       */
      public EnvelopeMessage readFrom(ProtoInputStream input) {
         while(true) {
            int tag = input.readTag();
            if(tag == 0) {
               return this;
            }

            if(tag != 10) {
               if(tag != 18) {
                  if(this.parseUnknownField(input, tag)) {
                     continue;
                  }

                  return this;
               }

               OptionsMessage message = new OptionsMessage();
               input.readMessage(message);
               this.setPayload(message);
            } else {
               this.setType(input.readBytes());
            }
         }
      }

      /**
       * Throws NullPointerException for null before any state changes. So whenever hasPayload is
       * true, payload is non-null, which writeTo and getSerializedSize rely on.
       */
      public EnvelopeMessage setPayload(OptionsMessage value) {
         if(value != null) {
            this.hasPayload = true;
            this.payload = value;
            return this;
         } else {
            throw new NullPointerException();
         }
      }

      public EnvelopeMessage setType(ImmutableBytes value) {
         this.hasType = true;
         this.type = value;
         return this;
      }

      public OptionsMessage getPayload() {
         return this.payload;
      }

      public ImmutableBytes getType() {
         return this.type;
      }

      public boolean hasPayload() {
         return this.hasPayload;
      }

      public boolean hasType() {
         return this.hasType;
      }
   }

   /**
    * Six fields. name and desc are strings, time and expire are 64-bit integers, flag is a bool
    * and count is a 32-bit integer, numbered 1 to 6.
    */
   public static final class HeaderMessage extends ProtoMessage {
      private boolean hasCount;
      private boolean hasDesc;
      private boolean hasExpire;
      private boolean hasFlag;
      private boolean hasName;
      private boolean hasTime;
      private int count;
      private int cachedSize;
      private String desc;
      private long expire;
      private boolean flag;
      private String name;
      private long time;

      public HeaderMessage() {
         this.name = "";
         this.desc = "";
         this.time = 0L;
         this.expire = 0L;
         this.flag = false;
         this.count = 0;
         this.cachedSize = -1;
      }

      public static HeaderMessage parseFrom(byte[] data) {
         return (HeaderMessage)(new HeaderMessage()).mergeFromBytes(data);
      }

      public int getCachedSize() {
         if(this.cachedSize < 0) {
            this.getSerializedSize();
         }

         return this.cachedSize;
      }

      @Override
      public ProtoMessage mergeFrom(ProtoInputStream input) {
         return this.readFrom(input);
      }

      public void writeTo(ProtoOutputStream output) throws IOException {
         if(this.hasName()) {
            output.writeString(1, this.getName());
         }

         if(this.hasDesc()) {
            output.writeString(2, this.getDesc());
         }

         if(this.hasTime()) {
            // time and expire use the plain Int64 encoding, not the signed variant CommandMessage
            // uses for its id. readFrom matches this with readInt64 under tags 24 and 32.
            output.writeInt64(3, this.getTime());
         }

         if(this.hasExpire()) {
            output.writeInt64(4, this.getExpire());
         }

         if(this.hasFlag()) {
            output.writeBool(5, this.getFlag());
         }

         if(this.hasCount()) {
            output.writeInt32(6, this.getCount());
         }

      }

      /**
       * Example: with time and flag set, the total is computeInt64Size(3, time) plus
       * computeBoolSize(5, flag). The remaining four steps pass the running sum along unchanged.
       */
      public int getSerializedSize() {
         boolean first = this.hasName();
         int initial = 0;
         int size = initial;
         if(first) {
            size = 0 + ProtoOutputStream.computeStringSize(1, this.getName());
         }

         int next = size;
         if(this.hasDesc()) {
            next = size + ProtoOutputStream.computeStringSize(2, this.getDesc());
         }

         size = next;
         if(this.hasTime()) {
            size = next + ProtoOutputStream.computeInt64Size(3, this.getTime());
         }

         next = size;
         if(this.hasExpire()) {
            next = size + ProtoOutputStream.computeInt64Size(4, this.getExpire());
         }

         size = next;
         if(this.hasFlag()) {
            size = next + ProtoOutputStream.computeBoolSize(5, this.getFlag());
         }

         next = size;
         if(this.hasCount()) {
            next = size + ProtoOutputStream.computeInt32Size(6, this.getCount());
         }

         this.cachedSize = next;
         return next;
      }

      /**
       * Tags 10 and 18 are the string fields, 24 and 32 the 64-bit integers, 40 the bool and 48
       * the count, all built as field number times eight plus wire type.
       */
      public HeaderMessage readFrom(ProtoInputStream input) {
         while(true) {
            int tag = input.readTag();
            if(tag == 0) {
               return this;
            }

            if(tag != 10) {
               if(tag != 18) {
                  if(tag != 24) {
                     if(tag != 32) {
                        if(tag != 40) {
                           if(tag != 48) {
                              if(this.parseUnknownField(input, tag)) {
                                 continue;
                              }

                              return this;
                           }

                           this.setCount(input.readInt32());
                        } else {
                           this.setFlag(input.readBool());
                        }
                     } else {
                        this.setExpire(input.readInt64());
                     }
                  } else {
                     this.setTime(input.readInt64());
                  }
               } else {
                  this.setDesc(input.readString());
               }
            } else {
               this.setName(input.readString());
            }
         }
      }

      public HeaderMessage setCount(int value) {
         this.hasCount = true;
         this.count = value;
         return this;
      }

      public HeaderMessage setDesc(String value) {
         this.hasDesc = true;
         this.desc = value;
         return this;
      }

      /**
       * Like the other setters here, it stores the value as given without range checks, so any
       * long, including a negative one, is accepted and later written.
       */
      public HeaderMessage setExpire(long value) {
         this.hasExpire = true;
         this.expire = value;
         return this;
      }

      public HeaderMessage setFlag(boolean value) {
         this.hasFlag = true;
         this.flag = value;
         return this;
      }

      public HeaderMessage setName(String value) {
         this.hasName = true;
         this.name = value;
         return this;
      }

      public HeaderMessage setTime(long value) {
         this.hasTime = true;
         this.time = value;
         return this;
      }

      public int getCount() {
         return this.count;
      }

      public String getDesc() {
         return this.desc;
      }

      public long getExpire() {
         return this.expire;
      }

      public boolean getFlag() {
         return this.flag;
      }

      public String getName() {
         return this.name;
      }

      public long getTime() {
         return this.time;
      }

      public boolean hasCount() {
         return this.hasCount;
      }

      public boolean hasDesc() {
         return this.hasDesc;
      }

      public boolean hasExpire() {
         return this.hasExpire;
      }

      public boolean hasFlag() {
         return this.hasFlag;
      }

      public boolean hasName() {
         return this.hasName;
      }

      public boolean hasTime() {
         return this.hasTime;
      }
   }

   /**
    * Four fields: a bool flag as field 1 and the strings appId, appKey and token as fields 2 to 4.
    */
   public static final class RegisterMessage extends ProtoMessage {
      private boolean hasAppId;
      private boolean hasAppKey;
      private boolean hasFlag;
      private boolean hasToken;
      private String appId;
      private String appKey;
      private int cachedSize;
      private boolean flag;
      private String token;

      public RegisterMessage() {
         this.flag = false;
         this.appId = "";
         this.appKey = "";
         this.token = "";
         this.cachedSize = -1;
      }

      /**
       * Fills a fresh instance from bytes through mergeFromBytes. Any of the four fields missing
       * from data keeps its default with its flag false.
       */
      public static RegisterMessage parseFrom(byte[] data) {
         return (RegisterMessage)(new RegisterMessage()).mergeFromBytes(data);
      }

      public int getCachedSize() {
         if(this.cachedSize < 0) {
            this.getSerializedSize();
         }

         return this.cachedSize;
      }

      @Override
      public ProtoMessage mergeFrom(ProtoInputStream input) {
         return this.readFrom(input);
      }

      /**
       * The bool flag goes first as field 1, followed by the three strings, matching tags 8, 18,
       * 26 and 34 in readFrom.
       */
      public void writeTo(ProtoOutputStream output) throws IOException {
         if(this.hasFlag()) {
            output.writeBool(1, this.getFlag());
         }

         if(this.hasAppId()) {
            output.writeString(2, this.getAppId());
         }

         if(this.hasAppKey()) {
            output.writeString(3, this.getAppKey());
         }

         if(this.hasToken()) {
            output.writeString(4, this.getToken());
         }

      }

      /**
       * Example: with appId and token set, the total is computeStringSize(2, appId) plus
       * computeStringSize(4, token). The flag and appKey steps carry the sum forward.
       */
      public int getSerializedSize() {
         boolean first = this.hasFlag();
         int initial = 0;
         int size = initial;
         if(first) {
            size = 0 + ProtoOutputStream.computeBoolSize(1, this.getFlag());
         }

         int next = size;
         if(this.hasAppId()) {
            next = size + ProtoOutputStream.computeStringSize(2, this.getAppId());
         }

         size = next;
         if(this.hasAppKey()) {
            size = next + ProtoOutputStream.computeStringSize(3, this.getAppKey());
         }

         next = size;
         if(this.hasToken()) {
            next = size + ProtoOutputStream.computeStringSize(4, this.getToken());
         }

         this.cachedSize = next;
         return next;
      }

      /**
       * Tag 8 is read as a bool. Tags 18, 26 and 34 are the three length-delimited strings, 0
       * stops the loop, and other tags go to parseUnknownField.
       */
      public RegisterMessage readFrom(ProtoInputStream input) {
         while(true) {
            int tag = input.readTag();
            if(tag == 0) {
               return this;
            }

            if(tag != 8) {
               if(tag != 18) {
                  if(tag != 26) {
                     if(tag != 34) {
                        if(this.parseUnknownField(input, tag)) {
                           continue;
                        }

                        return this;
                     }

                     this.setToken(input.readString());
                  } else {
                     this.setAppKey(input.readString());
                  }
               } else {
                  this.setAppId(input.readString());
               }
            } else {
               this.setFlag(input.readBool());
            }
         }
      }

      public RegisterMessage setAppId(String value) {
         this.hasAppId = true;
         this.appId = value;
         return this;
      }

      public RegisterMessage setAppKey(String value) {
         this.hasAppKey = true;
         this.appKey = value;
         return this;
      }

      /**
       * Setting false still marks the field present, so writeTo emits field 1 even though false is
       * also the constructor default.
       */
      public RegisterMessage setFlag(boolean value) {
         this.hasFlag = true;
         this.flag = value;
         return this;
      }

      public RegisterMessage setToken(String value) {
         this.hasToken = true;
         this.token = value;
         return this;
      }

      public String getAppId() {
         return this.appId;
      }

      public String getAppKey() {
         return this.appKey;
      }

      public boolean getFlag() {
         return this.flag;
      }

      public String getToken() {
         return this.token;
      }

      public boolean hasAppId() {
         return this.hasAppId;
      }

      public boolean hasAppKey() {
         return this.hasAppKey;
      }

      public boolean hasFlag() {
         return this.hasFlag;
      }

      public boolean hasToken() {
         return this.hasToken;
      }
   }

   /**
    * Holds a single bytes field numbered 1. Its presence flag is named typeSet and is read through
    * hasType.
    */
   public static final class TypeMessage extends ProtoMessage {
      private int cachedSize;
      private ImmutableBytes type;
      private boolean typeSet;

      public TypeMessage() {
         this.type = ImmutableBytes.EMPTY;
         this.cachedSize = -1;
      }

      /**
       * Creates an empty instance, fills it from the byte array through mergeFromBytes, and casts
       * the result back to TypeMessage.
       */
      public static TypeMessage parseFrom(byte[] data) {
         return (TypeMessage)(new TypeMessage()).mergeFromBytes(data);
      }

      public int getCachedSize() {
         if(this.cachedSize < 0) {
            this.getSerializedSize();
         }

         return this.cachedSize;
      }

      @Override
      public ProtoMessage mergeFrom(ProtoInputStream input) {
         return this.readFrom(input);
      }

      public void writeTo(ProtoOutputStream output) throws IOException {
         if(this.hasType()) {
            output.writeBytes(1, this.getType());
         }

      }

      /**
       * The result is 0 when type is unset and computeBytesSize(1, type) otherwise. Either value
       * becomes the cached size.
       */
      public int getSerializedSize() {
         boolean first = this.hasType();
         int size = 0;
         if(first) {
            size = 0 + ProtoOutputStream.computeBytesSize(1, this.getType());
         }

         this.cachedSize = size;
         return size;
      }

      /**
       * Only tag 10, field 1 as length-delimited bytes, is recognized. Any other non-zero tag goes
       * to parseUnknownField, which decides whether reading continues.
       */
      public TypeMessage readFrom(ProtoInputStream input) {
         while(true) {
            int tag = input.readTag();
            if(tag == 0) {
               return this;
            }

            if(tag != 10) {
               if(this.parseUnknownField(input, tag)) {
                  continue;
               }

               return this;
            }

            this.setType(input.readBytes());
         }
      }

      /**
       * Raises typeSet and stores the bytes as given. hasType reports this same flag, and writeTo
       * and getSerializedSize consult it.
       */
      public TypeMessage setType(ImmutableBytes value) {
         this.typeSet = true;
         this.type = value;
         return this;
      }

      public ImmutableBytes getType() {
         return this.type;
      }

      public boolean hasType() {
         return this.typeSet;
      }
   }
}
