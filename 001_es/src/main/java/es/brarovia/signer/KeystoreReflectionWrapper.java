/*
 * Lists every certificate chain or private key stored in a KeyStore under a given alias by reading
 * the KeyStore's internal state through reflection rather than its public API. Both public methods
 * take the same route. They read the KeyStore's keyStoreSpi field, then the entries collection
 * declared on that object's superclass, then each entry's alias field. Finally they call a
 * no-argument accessor on each matching entry. The two private helpers do these lookups and throw
 * a plain Exception when the named member is absent.
 */
package es.brarovia.signer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class KeystoreReflectionWrapper
{
  /**
   * Invokes the first method declared directly on the object's own class with this name, passing
   * no arguments. Inherited methods are not found, and overloads with the same name are not told
   * apart.
   */
  private static Object executeMethod (Object obj, String strMethod) throws Exception
  {
    Method [] s = obj.getClass().getDeclaredMethods();

    for (int i = 0; i < s.length; i++)
    {
      Method met = s[i];
      
      if (met.getName().equals(strMethod))
      {
        met.setAccessible(true);
        Object ret = met.invoke(obj);
        return ret;
      }
    }
    
    throw new Exception ("Method not found");
  }

  public static List getCertificates(KeyStore k, String alias) throws Exception
  {
    Object keystorespi = getField(k.getClass(), k, "keyStoreSpi");
    // getField only scans the given class's own declared fields, so the superclass is passed
    // explicitly to reach entries.
    Collection entries = ((Collection)getField(keystorespi.getClass().getSuperclass(), 
                                               keystorespi, 
                                               "entries"));
    X509Certificate[] x509s = null;
    
    ArrayList certificatesWithSameAlias = new ArrayList();
    
    Iterator iter = entries.iterator();
    
    while (iter.hasNext())
    {
      Object obj = iter.next();
     
      if (!getField(obj.getClass(), obj, "alias").equals(alias)) continue;
      
      System.out.println("alias=" + getField(obj.getClass(), obj, "alias"));
      
      x509s = (X509Certificate[])executeMethod(obj, "getCertificateChain");
      
      System.out.println("key usage: "+Arrays.toString(x509s[0].getKeyUsage()));
      
      // Each matching entry adds one chain array, so two entries sharing an alias give a list of
      // two arrays.
      certificatesWithSameAlias.add(x509s);
    }
    
    return certificatesWithSameAlias; 
  }
  

  private static Object getField(Class clas, Object obj, String strField) throws Exception
  {
    Field [] s = clas.getDeclaredFields();

    for (int i = 0; i < s.length; i++)
    {
      Field fld = s[i];
      
      if (fld.getName().equals(strField))
      {
        fld.setAccessible(true);
        Object ret = fld.get(obj);
        return ret;
      }
    }
    
    throw new Exception ("Field not found");
  }
  
  public static List getPrivateKeys(KeyStore k, String alias) throws Exception
  {
    Object keystorespi = getField(k.getClass(), k, "keyStoreSpi");
    Collection entries = ((Collection)getField(keystorespi.getClass().getSuperclass(), 
                                               keystorespi, 
                                               "entries"));
    
    
    ArrayList privateKeysWithSameAlias = new ArrayList();
    
    Iterator iter = entries.iterator();
    
    while (iter.hasNext())
    {
      Object obj = iter.next();
     
      if (!getField(obj.getClass(), obj, "alias").equals(alias)) continue;

      PrivateKey privateKey = (PrivateKey)executeMethod(obj, "getPrivateKey");
      
      privateKeysWithSameAlias.add(privateKey);
    }
    
    return privateKeysWithSameAlias; 
  }
}
