/*
 * Resolves Android contacts into Recipient objects from a content URI, a contact id, a phone
 * number, a display name or an email address. getContactByUri and getContactByName only find a
 * contact id and then delegate to getContactById, which reads all of that contact's data rows.
 * getContactByNumber and getContactByEmail instead build a lighter DirectContact from a single
 * lookup row. In each case the image identity comes from getContactPhotoUri passed through
 * Converters.uriToModel, and a lookup that finds no contact id returns null.
 */
package in.portkey.filter.helper;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;

import in.portkey.filter.e.DirectContact;
import in.portkey.filter.e.Identity;
import in.portkey.filter.e.Recipient;
import in.portkey.filter.e.SenderType;

public class ContactLookup {
    protected static Uri getContactPhotoUri(Context context, long contactId) {
        Uri baseUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI,contactId);
        return Uri.withAppendedPath(baseUri,  ContactsContract.Contacts.Photo.CONTENT_DIRECTORY);
    }


    /**
     * Reads the contact id from the first row at uri and builds the full Recipient through
     * getContactById. Returns null when the query gives no cursor or no row.
     */
    public static Recipient getContactByUri(Context mContext, Uri uri) {
        // A null projection returns every column the URI offers.
        Cursor cursor = mContext.getContentResolver().query(uri, null, null, null, null);
        String contactName = null;
        Long contactId = null;
        if (cursor != null) {
            // Throws when the URI's rows have no display name column, before the try block is
            // entered.
            int nameIdx = cursor.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME);
            int idIdx = cursor.getColumnIndex(ContactsContract.Contacts._ID);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    contactName = cursor.getString(nameIdx);
                    contactId = cursor.getLong(idIdx);
                }
            } finally {
                cursor.close();
            }
            return contactId != null ? ContactLookup.getContactById(mContext, contactId) : null;

        } else {

            return null;
        }
    }


        /**
         * Reads every Data row of the contact, one row per phone, email, name and similar item.
         * The name comes from the last row read, msisdn ends as the last phone number seen, and
         * email as the last email seen. msisdns keeps the distinct numbers in row order. An id
         * with no rows still yields a Recipient, with a null name and an empty number array.
         */
        public static Recipient getContactById(Context context, Long contactId) {
            String args[] = new String[]{String.valueOf(contactId)};
            Cursor cursor = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI,
                    null,
                    ContactsContract.Data.CONTACT_ID+" = ?",
                    args,
                    null);
            List<String> msisdns = new ArrayList<String>();
            String name = null;
            String msisdn = null;
            String email = null;
            try {
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                        String mimeType = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.MIMETYPE));
                        // The mimetype says which kind of data the row holds and therefore which
                        // column carries the value.
                        if (mimeType.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)) {
                            msisdn = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            // Spaces are stripped so that "98 76 54" and "987654" count as the
                            // same number for the duplicate check.
                            msisdn = msisdn.replaceAll(" ", "");
                            // The contains check drops repeats and keeps the first position of
                            // each number.
                            if (! msisdns.contains(msisdn))
                                msisdns.add(msisdn);
                        }
                        else if (mimeType.equals(ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)) {
                            email = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));

                        }
                    }
                }
            } finally {
                if (cursor != null)
                    cursor.close();
            }


            // The photo identity is built from the id alone, without checking whether the contact
            // has a photo.
            Identity imageIdentity = (Identity) Converters.uriToModel.encode(getContactPhotoUri(context, contactId));
            return new Recipient(name,msisdn,imageIdentity,contactId,email,SenderType.Human,msisdns.toArray(new String[msisdns.size()]));

        }


    /**
     * Looks a number up through the phone filter URI and uses only the first matching row. The
     * number is URI-encoded so that characters such as '+' or '#' stay part of the path. Returns
     * null on no match. The returned contact keeps the number as the caller passed it, not as it
     * is stored in contacts.
     */
    public static Recipient getContactByNumber(android.content.Context context, String msisdn) {
        String name = null;
        Long contactId = null;
        DirectContact contact = null;
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = cr.query(Uri.withAppendedPath(ContactsContract.CommonDataKinds.Phone.CONTENT_FILTER_URI,
                        Uri.encode(msisdn)),
                new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME , ContactsContract.Data.CONTACT_ID },
                null,
                null,
                null);
        try {
            if(cursor != null) {
                if (cursor.moveToFirst()) {

                    name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                    contactId = cursor.getLong(cursor.getColumnIndex(ContactsContract.Data.CONTACT_ID));



                }
            }
        }
        finally {
            if(cursor != null && ! cursor.isClosed()) cursor.close();

        }
        // A contact id is read only when a row was found, so a null id means no match.
        if(contactId != null){
            Uri uri = getContactPhotoUri(context,contactId);
            Identity imageIdentity = (Identity) Converters.uriToModel.encode(uri);
            contact = new DirectContact(name,msisdn,imageIdentity,contactId);
        }

        return contact;

    }

    /**
     * Matches the display name exactly against phone rows, so only contacts that have at least one
     * phone number can be found. The first row's contact id is then expanded through
     * getContactById.
     */
    public static Recipient getContactByName(Context mContext, String name) {
        ContentResolver cr = mContext.getContentResolver();
        Cursor cur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + "= ?",
                new String[] { name}, null);
        Recipient contact = null;
        if ((cur != null)) {
            if (cur.moveToFirst()) {
                String msisdn = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                msisdn = msisdn.replaceAll(" ", "");
                long contactId = cur.getLong(cur.getColumnIndex(ContactsContract.Data.CONTACT_ID));
                contact = getContactById(mContext, contactId);

            }
            if (!cur.isClosed()) {
                cur.close();
            }
        }
        return contact;



    }

    /**
     * Looks an email up through the email filter URI. Each row overwrites name and id, and the
     * loop stops at the first row that has a name and a phone number; when no row qualifies, the
     * last row wins. For example, with a row lacking a phone followed by a row with one, the
     * second row is used.
     */
    public static Recipient getContactByEmail(Context context, String email) {
        ContentResolver cr = context.getContentResolver();
        String name = null;
        Long contactId = null;
        DirectContact contact = null;
        Cursor cur = cr.query(Uri.withAppendedPath(ContactsContract.CommonDataKinds.Email.CONTENT_FILTER_URI,
                        Uri.encode(email)),
                new String[] { ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.CommonDataKinds.Email.HAS_PHONE_NUMBER, ContactsContract.Data.CONTACT_ID },
                null,
                null,
                null);
        try {
            if ((cur != null)) {
                while (cur.moveToNext()) {
                    name = cur.getString(cur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                    contactId = cur.getLong(cur.getColumnIndex(ContactsContract.Data.CONTACT_ID));

                    // HAS_PHONE_NUMBER is 1 when the contact has at least one phone number.
                    if (name != null && cur.getInt(cur.getColumnIndex(
                                ContactsContract.CommonDataKinds.Email.HAS_PHONE_NUMBER)) == 1)

                                break;


                }
            }
        }

        finally {
            if(cur != null && ! cur.isClosed()) cur.close();
        }

        if(contactId != null){
            Uri uri = getContactPhotoUri(context,contactId);
            Identity imageIdentity = (Identity) Converters.uriToModel.encode(uri);
            // The contact gets no number here, only the email the caller passed in.
            contact = new DirectContact(name,null,imageIdentity,contactId,email);
        }

        return contact;


    }
}
