/*
 * Holds a protocol-buffer-style message with one repeated field, number 1, whose entries are
 * NavAttachCallback messages, plus the unknown fields it read so they can be written back. The
 * stream constructor reads tag by tag into a list that is made unmodifiable once reading ends. The
 * Builder gathers entries by merging other messages and freezes its list when it builds.
 * Serialising caches the total size, then writes each entry as field 1. PARSER is the entry point,
 * and the builder's merge-from-stream path uses it too.
 */
package app.proto;

import app.util.AppUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ItemList extends gg.h_2 implements gg.q_2 {

    /**
     * Shared empty instance that mergeMessage skips by identity; its entries are set in the static
     * block because the no-argument constructor leaves them null.
     */
    public static final ItemList DEFAULT_INSTANCE = new ItemList();

    static {
        DEFAULT_INSTANCE.entries = Collections.emptyList();
    }

    public final gg.c_2 unknownFields;

    public ItemList() {
        this.unknownFields = gg.c_2.a;
    }

    /**
     * Reads tags until tag 0 or until input.r returns false for a tag it is given; every other tag
     * goes to input.r along with the buffer that becomes unknownFields.
     */
    public ItemList(gg.d_2 input, gg.f_2 extensionRegistry, AppUtils unused) throws gg.j_2 {
        entries = Collections.emptyList();
        int mutable_bitField0_ = 0;
        gg.c_2.b_2 unknownFields = gg.c_2.r();
        gg.e_2 output = gg.e_2.k(unknownFields, 1);
        try {
            boolean done = false;
            while (!done) {
                int tag = input.o();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    default: {
                        if (input.r(tag, output)) {
                            continue;
                        }
                        done = true;
                        break;
                    }
                    // field 1, length-delimited: one entry message
                    case 10: {
                        // The bit shows that entries has been swapped for a fresh mutable list:
                        // the first entry allocates it and later entries reuse it.
                        if (!((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
                            entries = new ArrayList<NavAttachCallback>();
                            mutable_bitField0_ |= 0x00000001;
                        }
                        entries.add(
                                input.h(NavAttachCallback.PARSER, extensionRegistry));
                        break;
                    }
                }
            }
        } catch (gg.j_2 e) {
            // The partly read message rides on the exception so mergeFromStream can still merge
            // what was read.
            e.a = this;
            throw e;
        } catch (IOException e) {
            // I/O failures are rewrapped in the parse exception type, carrying the partial message
            // the same way.
            gg.j_2 e2 =
                    new gg.j_2(e.getMessage());
            e2.a = this;
            throw e2;
        } finally {
            // Runs on failure too, so even a partial message exposes an unmodifiable list.
            if (((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
                entries = Collections.unmodifiableList(entries);
            }
            try {
                // Errors from this call are swallowed so that unknownFields is still assigned.
                output.j();
            } catch (IOException e) {
            } finally {
                this.unknownFields = unknownFields.f();
            }
        }
    }

    /**
     * Used by buildPartial, which sets entries on the result afterwards.
     */
    public ItemList(gg.h_2.b_2 builder, AppUtils unused) {
        super(builder);
        this.unknownFields = builder.a;
    }

    @Override
    public final boolean a() {
        // -1 means not yet checked; with nothing else to validate, the check caches 1 and returns
        // true.
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        }
        if (isInitialized == 0) {
            return false;
        }

        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void g(gg.e_2 output)
            throws IOException {
        // f() runs first so the cached size is filled in before any bytes are written.
        f();
        for (int i = 0; i < entries.size(); i++) {
            output.r(1, entries.get(i));
        }
        output.u(unknownFields);
    }

    @Override
    public int f() {
        // -1 means the size has not yet been computed; the first call sums the entry sizes and the
        // unknown fields, then caches the total.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        for (int i = 0; i < entries.size(); i++) {
            size += gg.e_2
                    .e(1, entries.get(i));
        }
        size += unknownFields.size();
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    public gg.p_2.a_2 d() {
        return builderFrom(this);
    }

    @Override
    public gg.p_2.a_2 e() {
        return new Builder();
    }

    public static Builder builderFrom(ItemList prototype) {
        Builder builder = new Builder();
        return builder.mergeMessage(prototype);
    }

    public Builder copyBuilder() {
        return builderFrom(this);
    }

    /**
     * The low bit of bitField0 means entries is this builder's own mutable copy; when it is clear,
     * the list may be shared or empty and must be copied before anything is added.
     */
    public static final class Builder extends gg.h_2.b_2
            implements gg.q_2 {

        public int bitField0;

        @Override
        public gg.p_2.a_2 a0(
                gg.d_2 input,
                gg.f_2 extensionRegistry)
                throws gg.j_2 {
            return mergeFromStream(input, extensionRegistry);
        }

        @Override
        public gg.p_2 b() {
            ItemList result = buildPartial();
            // a() returns true unless memoizedIsInitialized is 0.
            if (!result.a()) {
                throw gg.a_2.a_3.k(result);
            }
            return result;
        }

        @Override
        public Object clone() {
            // buildPartial freezes this builder's list and clears its bit, so a later add on
            // either builder copies the list first.
            Builder result = new Builder();
            result.mergeMessage(buildPartial());
            return result;
        }

        @Override
        public gg.a_2.a_3 h_5(
                gg.d_2 input,
                gg.f_2 extensionRegistry)
                throws gg.j_2 {
            return mergeFromStream(
                    input, extensionRegistry);
        }

        @Override
        public gg.h_2.b_2 m_4() {
            Builder result = new Builder();
            result.mergeMessage(buildPartial());
            return result;
        }

        @Override
        public gg.h_2.b_2 p(gg.h_2 other) {
            return mergeMessage((ItemList) other);
        }

        public ItemList buildPartial() {
            ItemList result = new ItemList(this, null);
            // Freezing and clearing the bit hands the same list to the result, and any later merge
            // here copies before it appends, so the built message's list never changes.
            if ((bitField0 & 0x00000001) == 0x00000001) {
                entries = Collections.unmodifiableList(entries);
                bitField0 = (bitField0 & ~0x00000001);
            }
            result.entries = entries;
            return result;
        }

        public Builder mergeFromStream(
                gg.d_2 input,
                gg.f_2 extensionRegistry)
                throws gg.j_2 {
            ItemList parsedMessage = null;
            try {
                parsedMessage = ItemList.PARSER.a(input, extensionRegistry);
            } catch (gg.j_2 e) {
                // The partial message carried by the exception is still merged in the finally
                // block before the exception propagates.
                parsedMessage = (ItemList) e.a;
                throw e;
            } finally {
                if (parsedMessage != null) {
                    mergeMessage(parsedMessage);
                }
            }
            return this;
        }

        public List<NavAttachCallback> entries = Collections.emptyList();

        public Builder mergeMessage(ItemList other) {
            if (other == ItemList.DEFAULT_INSTANCE) {
                return this;
            }
            if (!other.entries.isEmpty()) {
                // An empty builder adopts the other list without copying and clears the bit; e.g.
                // merging [a] into an empty builder shares [a], then merging [b] copies it into a
                // new list [a, b].
                if (entries.isEmpty()) {
                    entries = other.entries;
                    bitField0 = (bitField0 & ~0x00000001);
                } else {
                    if (!((bitField0 & 0x00000001) == 0x00000001)) {
                        entries =
                                new ArrayList<NavAttachCallback>(entries);
                        bitField0 |= 0x00000001;
                    }
                    entries.addAll(other.entries);
                }

            }
            // Unknown fields from other are combined with the builder's own through a.g.
            a = a.g(other.unknownFields);
            return this;
        }
    }

    /**
     * Each call builds a new message through the stream constructor.
     */
    public static gg.r_2<ItemList> PARSER = new gg.b_2() {
        @Override
        public ItemList a(
                gg.d_2 input,
                gg.f_2 extensionRegistry)
                throws gg.j_2 {
            return new ItemList(input, extensionRegistry, null);
        }
    };

    public byte memoizedIsInitialized = -1;

    public int memoizedSerializedSize = -1;

    /**
     * Every constructor path except the no-argument one sets this; the parse path leaves it
     * unmodifiable.
     */
    public List<NavAttachCallback> entries;
}
